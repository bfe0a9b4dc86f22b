/*
 * Shows toasts through a caller-supplied Context: text messages display briefly, and
 * string-resource ids display for the long duration.
 */
package zalnemex.net.tyagco.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

}
