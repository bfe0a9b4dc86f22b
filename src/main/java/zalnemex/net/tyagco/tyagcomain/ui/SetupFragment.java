/*
 * Builds the settings screen view. onCreateView inflates the layout, binds the title bar and a
 * status-bar placeholder view through ButterKnife, and then calls initTitleView. initTitleView
 * styles the title bar and makes the status bar translucent and tinted. The placeholder is
 * stretched to the status bar height, so the title bar starts below the system bar instead of
 * being drawn under it.
 */
package zalnemex.net.tyagco.tyagcomain.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.views.TitleView;

public class SetupFragment extends Fragment {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout attributes on the root are not
        // resolved against the container.
        View setupFragMentView = inflater.inflate(R.layout.fragment_setup,null);

        ButterKnife.bind(this,setupFragMentView);
        // This call has to come after the bind, because titleView and statusView are only set by
        // the binding and are null before it.
        initTitleView();
        ButterKnife.bind(this,setupFragMentView);


        return setupFragMentView;
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        titleView.setCenterTitleText("设置");
        //左标题设置
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }

        });
        //设置标题栏背景为红色
        titleView.setBackgroundColor(this.getResources().getColor(R.color.redColor));
        //沉浸式状态栏
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this.getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(this.getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        //占位视图高度设为状态栏高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        // The tint uses the same colour resource as the title bar background, so the status bar
        // and title bar look like one red band.
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色
    }






}
