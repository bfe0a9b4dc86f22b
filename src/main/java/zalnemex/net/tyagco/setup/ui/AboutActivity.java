/*
 * Shows a fixed About text under a red title bar with a back button. onCreate inflates the layout
 * and binds the views, then styles the title and status bar before filling the text view. The
 * status-bar placeholder view is resized to the system status bar height so the title bar sits
 * just below the translucent status bar.
 */
package zalnemex.net.tyagco.setup.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.views.TitleView;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.statusView)
    View view;
    @BindView(R.id.about_tv)
    TextView mAboutTv;

    /**
     * Static text shown by initView. The leading spaces indent each paragraph, and the single
     * newline separates the two paragraphs.
     */
    private String content="        欢迎来到示例公司的世界。我们是全球农业解决方案设计、生产、分销领域的领导者。我们通过辛勤的工作帮助当今的农场提高生产率和利润率。我们紧跟农业领域的变化。我们所做的一切都是为了农民。为了为农民工作的人们。为了我们自己。为了未来。我们一路领先。\n" +
            "        示例公司创新的核心在于使机器和设备能够满足全世界对不断变化的粮食和燃料的需求联合式农业机械、基于遥测技术的跟踪系统、灵活的技术能够适应地区性农业多样化需求及众多其他需求。未来已经到来。而示例公司就站在它的最前沿。";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because the lookups search the inflated layout.
        // initTitleView and initView both rely on these fields being non-null.
        ButterKnife.bind(this);
        initTitleView();
        initView();
    }
    private void initTitleView() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        mTitleView.setCenterTitleText("关于");
        mTitleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to whichever screen launched it.
                finish();
            }
        });
        mTitleView.setLeftImgBackground(R.drawable.title_return);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //创建状态栏的管理实例
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //激活状态栏设置
        statusBarUtil.setTranslucentStatus(true,this);
        //创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //激活导航栏设置
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 状态栏占位视图的高度设为状态栏高度
        int statusBarHeight1 = tintManager.getConfig().getStatusBarHeight();
        // The cast assumes the placeholder's parent is a LinearLayout; any other parent type makes
        // this line throw ClassCastException.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = statusBarHeight1;
        view.setLayoutParams(linearParams);
        // The minimum height is set as well, so the placeholder keeps the status bar height even
        // if its layout would shrink it.
        view.setMinimumHeight(statusBarHeight1);
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色

    }
    private void initView() {
        mAboutTv.setText(content);
    }
}
