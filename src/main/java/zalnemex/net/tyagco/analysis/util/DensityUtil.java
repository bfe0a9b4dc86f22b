/*
 * Converts dp to pixels, either with a given Context, handing off to CommonUtil, or with the
 * system display density when no Context is at hand.
 */
package zalnemex.net.tyagco.analysis.util;

import android.content.Context;
import android.content.res.Resources;

import zalnemex.net.tyagco.base.util.CommonUtil;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }

    /** 按系统屏幕密度换算 */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
