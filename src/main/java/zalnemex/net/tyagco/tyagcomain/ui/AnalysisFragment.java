/*
 * Shows a red title bar with a return icon, and sizes a spacer view to the status-bar height so
 * the content stays below a tinted, translucent status bar.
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

public class AnalysisFragment extends Fragment {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching it to container; the fragment framework adds the view that is
        // returned.
        View mView = inflater.inflate(R.layout.fragment_analysis, null);
        // The views must be bound before initTitleView uses titleView and statusView.
        ButterKnife.bind(this, mView);
        initTitleView();
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Sets up the title, then turns on a translucent status bar with tinting. statusView's parent
     * must be a LinearLayout, or the cast to LinearLayout.LayoutParams fails.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        titleView.setCenterTitleText("报告分析");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true,getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // The height comes from the tint manager's config; setting both the layout height and the
        // minimum height makes the spacer match the status bar.
        int statusHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView
                .getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusHeight);

        tintManager.setStatusBarTintResource(R.color.redColor);
    }
}
