/*
 * Makes an Activity's status bar translucent and paints a colored strip behind it. Each static
 * entry point sets FLAG_TRANSLUCENT_STATUS and turns on tinting through SystemBarTintManager. It
 * then sizes the layout's statusView to the reported status-bar height, so the content below
 * starts under the bar. The variants differ only in tinting by color resource or by color value.
 * Every caller's layout needs a view with id statusView whose parent is a LinearLayout.
 */
package zalnemex.net.tyagco.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import zalnemex.net.tyagco.R;

/**
 * 设置状态栏
 */
public class StatusBarUtil {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 状态栏设置
     */
    public static void setLegworkStatusBar(Activity activity) {
        // Both shorthands pass a fixed color resource to the resource-based overload.
        setLegworkStatusBar(activity, R.color.bg_legwork_title);
    }
    public static void setBiStatusBar(Activity activity) {
        setLegworkStatusBar(activity, R.color.bi_them);
    }

    public static void setLegworkStatusBar(Activity activity, int bg_color) {
        // 透明状态栏
        new StatusBarUtil().setTranslucentStatus(true, activity);

        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        // The navigation bar tint is switched on too, but only the status bar color is set
        // afterwards.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

        int statusBarheight = config.getStatusBarHeight();

        View statusBarViews = activity.findViewById(R.id.statusView);
        // findViewById returns null when statusView is missing, and the cast fails if its parent
        // is not a LinearLayout.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) statusBarViews.getLayoutParams();
        para.height = statusBarheight;
        statusBarViews.setLayoutParams(para);
        // The minimum height is set as well as the layout height, so the strip keeps the bar's
        // height.
        statusBarViews.setMinimumHeight(statusBarheight);
        // Takes a color resource id, while setStatusBarColor below passes a resolved color value.
        tintManager.setStatusBarTintResource(bg_color);
    }

    /**
     * 状态栏设置 自定义颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // 透明状态栏
        new StatusBarUtil().setTranslucentStatus(true, activity);

        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

        int statusBarheight = config.getStatusBarHeight();

        View statusBarViews = activity.findViewById(R.id.statusView);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) statusBarViews.getLayoutParams();
        para.height = statusBarheight;
        statusBarViews.setLayoutParams(para);
        statusBarViews.setMinimumHeight(statusBarheight);
        tintManager.setStatusBarTintColor(color);
    }

}
