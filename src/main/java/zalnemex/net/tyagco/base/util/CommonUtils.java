/*
 * Returns the newest live screen from BaseActivity, or the application context when none is open.
 */
package zalnemex.net.tyagco.base.util;

import android.content.Context;

import zalnemex.net.tyagco.app.AgcoApp;
import zalnemex.net.tyagco.base.ui.BaseActivity;

public class CommonUtils {

    /** 当前最上层的界面；没有打开的界面时返回应用上下文 */
    public static Context getTopActivity() {
        Context top = BaseActivity.getTopActivity();
        return top != null ? top : AgcoApp.getInstance();
    }
}
