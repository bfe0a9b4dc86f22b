/*
 * Keeps an activity's content view above the soft keyboard by listening for global layout changes
 * on the window's decor view and setting the content view's bottom padding to the height the
 * keyboard covers. enable() switches the window to resize mode and registers the listener, and
 * disable() switches to pan mode and removes the same listener object, so the two calls should be
 * paired on one instance. A static helper reads the status bar height separately through
 * reflection.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Pads the content view by the keyboard's height so the focused input stays visible.
 */
public class KeyboardPatch {

    private Activity activity;
    private View contentView;
    private View decorView;
    /**
     * Set to 0 in the constructor and never changed anywhere in this class, so subtracting it from
     * the padding has no effect.
     */
    private int content_height = 0;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Resources resources = activity.getResources();
            // If a resource name is not defined, getIdentifier returns 0 and getDimensionPixelSize
            // then throws, so this relies on the platform defining both dimens.
            int navigation_bar_id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navigation_bar_height = resources.getDimensionPixelSize(navigation_bar_id);

            int statusbar_id = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusbar_height = resources.getDimensionPixelSize(statusbar_id);

            Rect rect  = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // Covered height is the root view's height minus the visible frame's height.
            int contentViewInvisibleHeight = contentView.getRootView().getHeight() - (rect.bottom - rect.top);
            // Example: root 2000 and a visible frame from 80 to 1200 give 880 covered, which is
            // more than 120 navigation plus 80 status bar, so the padding becomes 800. With no
            // keyboard, only the bars are covered (200), which is not greater, so the padding is
            // 0.
            if (contentViewInvisibleHeight > navigation_bar_height + statusbar_height){
                contentViewInvisibleHeight -= statusbar_height;
            }
            else{
                contentViewInvisibleHeight = 0;
            }

            if (contentViewInvisibleHeight != 0){
                // Checking first skips setPadding when nothing changed, which avoids a further
                // layout pass that would call this listener again; this also clears the left, top
                // and right padding.
                if (contentView.getPaddingBottom() != contentViewInvisibleHeight){
                    contentView.setPadding(0, 0, 0, contentViewInvisibleHeight-content_height);
                }
            }
            else{
                if (contentView.getPaddingBottom() != 0){
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };

    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.content_height = 0;
    }

    public void enable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Below KitKat the soft input mode still changes, but no listener is added, so no padding
        // is ever applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
    public void disable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        try {
            // Any failure along the reflective path is caught and printed, and the method then
            // returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int  height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
