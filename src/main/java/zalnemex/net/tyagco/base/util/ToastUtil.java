/*
 * Shows a short toast through the application instance from AgcoApp, so callers need no Context.
 */
package zalnemex.net.tyagco.base.util;

import android.widget.Toast;

import zalnemex.net.tyagco.app.AgcoApp;

public class ToastUtil {

    public static void makeText(String message){
        Toast.makeText(AgcoApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

}
