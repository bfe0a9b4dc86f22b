/*
 * Colours the area behind a translucent status bar by adding a plain View to the top of the
 * window's decor view, as tall as the system status_bar_height dimension. The translucent flag is
 * read once in the constructor, so the block is created only if FLAG_TRANSLUCENT_STATUS was
 * already set by then. Callers must enable the tint before setting a colour or resource, because
 * both setters do nothing until the view exists.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色：窗口为透明状态栏(FLAG_TRANSLUCENT_STATUS)时，在 DecorView 顶部放一个状态栏高度的色块。
 * 本应用只设透明状态栏，导航栏不透明，所以导航栏着色不做处理。
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private final ViewGroup decorView;
    private final boolean translucentStatus;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        decorView = (ViewGroup) win.getDecorView();
        translucentStatus = (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        config = new SystemBarConfig(activity.getResources());
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The view is created at most once; later calls only toggle its visibility, and disabling
        // hides it with GONE instead of removing it.
        if (enabled && translucentStatus && statusBarTintView == null) {
            statusBarTintView = new View(decorView.getContext());
            // FrameLayout.LayoutParams with TOP gravity pins the block to the top edge. It is
            // added after the content, so it draws over the area behind the status bar.
            statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight(), Gravity.TOP));
            decorView.addView(statusBarTintView);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        // 导航栏不透明，无需着色
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /** 系统栏尺寸 */
    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, which leaves a
            // height of 0 and a block that takes no space.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
