/*
 * Shows one of three documents in a web view, chosen by the integer "policy" extra: 1 and 2 select
 * two agreement pages and 3 an about page, each with a matching centred title. onCreate binds the
 * views with ButterKnife and sets up the title bar. It then replaces the container's children with
 * the view that StatisticsWebView builds for the chosen address.
 */
package zalnemex.net.tyagco.login.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.views.StatisticsWebView;
import zalnemex.net.tyagco.views.TitleView;

public class UseragreementActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    LinearLayout webview;

    /**
     * Stays empty when policy is not 1, 2 or 3, and that empty address is still passed to
     * StatisticsWebView.
     */
    private String url = "";
    private int policy = 0;
    @BindView(R.id.title_view)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        ButterKnife.bind(this);
        // The launching Intent must carry extras; otherwise getExtras() returns null and getInt
        // throws a NullPointerException. A missing "policy" key gives 0.
        Bundle extras = getIntent().getExtras();
        policy = extras.getInt("policy", 0);

        if (policy == 1) {
            url = "http://docs.example:7800/api/服务协议.html";
        } else if (policy == 2) {
            url = "http://docs.example:7800/api/隐私政策.html";

        }else if (policy == 3) {
            url = "http://about.example/history.aspx";

        }

        // Must follow ButterKnife.bind, which fills titleView.
        initTitleView();
        webview.removeAllViews();
        StatisticsWebView statisticsWebView = new StatisticsWebView();
        View view = statisticsWebView.addView(UseragreementActivity.this, url);
        webview.addView(view);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);

        if (policy == 1) {
            titleView.setCenterTitleText("服务协议");

        } else if (policy == 2) {
            titleView.setCenterTitleText("隐私政策");

        }else if (policy == 3) {
            titleView.setCenterTitleText("关于AGCO");

        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusHeight;
        // The cast below requires statusView's parent in activity_useragreement to be a
        // LinearLayout.
        statusHeight = tintManager.getConfig().getStatusBarHeight();
        //获取到状态栏高度
        View statusView = this.findViewById(R.id.statusView);

        //获取到状态栏的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        //动态的设置隐藏布局的高度

        params.height = statusHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusHeight);//统一全局的状态栏高度
        tintManager.setStatusBarTintResource(R.color.redColor);
    }
}
