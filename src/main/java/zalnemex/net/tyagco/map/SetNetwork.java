/*
 * Forwards the network availability check to CommonUtil.isNetConn.
 */
package zalnemex.net.tyagco.map;

import android.content.Context;

import zalnemex.net.tyagco.base.util.CommonUtil;

public class SetNetwork {

    /** 当前是否有可用网络 */
    public static boolean isConn(Context context) {
        return CommonUtil.isNetConn(context);
    }
}
