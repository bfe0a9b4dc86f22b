/*
 * Base for the app's screens. Every screen adds itself to a shared static list when created and
 * removes itself when destroyed, which lets clearActivity finish them all and getTopActivity
 * return the newest. setContentView binds ButterKnife views right after the layout is inflated,
 * and onClick is an empty default that subclasses override.
 */
package zalnemex.net.tyagco.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zalnemex.net.tyagco.base.util.ProgressUtil;

/**
 * 界面基类：记录所有未销毁的界面（clearActivity 一次关闭），setContentView 后绑定 @BindView 控件
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept in creation order, so the last element is the newest screen still alive.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so getTopActivity no longer returns a screen that is
        // being torn down.
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * 布局设置后即绑定控件，未自行调用 ButterKnife.bind 的子类（如 VclListActvity、ActUserTrajectory）也能用；
     * 子类再调用一次只是把相同的控件重新赋值。
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void showProgressDialog() {
        ProgressUtil.show(this);
    }

    /** 关闭所有界面 */
    public static void clearActivity() {
        // A copy is walked so that changes to the list during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once, so getTopActivity returns null even before the finished
        // screens reach onDestroy.
        activities.clear();
    }

    /** 最后打开、尚未销毁的界面，没有时为 null */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
