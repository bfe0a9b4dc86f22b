/*
 * Shows a swipeable intro of three full-screen images followed by an inflated last page whose
 * start button records that the intro has been seen and opens LoginActivity. onCreate binds views
 * with ButterKnife, then initViews builds the page list and adapter, then initView tints the
 * status bar and sizes a spacer view to match it. A Handler and a Runnable give a second route to
 * LoginActivity. The Runnable sleeps 1.5 seconds on whatever thread runs it and posts message 1.
 * The Handler turns that message into the same navigation, without touching the preference.
 */
package zalnemex.net.tyagco.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.login.adapter.WelcomePagerAdapter;

/**
 * 欢迎页Activity
 */

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.welcomePager)
    ViewPager mViewpager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private ImageView mRadioBtn;

    private LinearLayout btnLogin;

    private ImageView[] imageViews; //装ImageView数组
    private List<View> mListViews;
    private WelcomePagerAdapter mPagerAdapter;
    private View lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView; moving it later makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        //使用ButterKnife框架，绑定控件
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses mViewpager, which is null until binding.
        initViews();
        initView();

    }
    /**
     * Makes the status bar translucent so content draws beneath it. It then gives the statusView
     * spacer exactly the status bar height, so the real layout starts below the bar, and paints
     * the bar welcomeColor. The cast requires statusView's parent to be a RelativeLayout.
     */
    private void initView(){
        new StatusBarUtil().setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusHeight = tintManager.getConfig().getStatusBarHeight();
        View view = findViewById(R.id.statusView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.height = statusHeight;
        view.setLayoutParams(lp);
        view.setMinimumHeight(statusHeight);
        tintManager.setStatusBarTintResource(R.color.welcomeColor);
    }
    /**
     * The order of mListViews is the order of pages in the pager: three image pages, then
     * lastPage, four in all. The start button is looked up inside lastPage, because that view was
     * inflated with no parent and is not part of the activity's own layout.
     */
    private void initViews() {
        mListViews = new ArrayList<View>();
        ImageView pic1 = new ImageView(this);
        pic1.setBackgroundResource(R.mipmap.sptwo);
        ImageView pic2 = new ImageView(this);
        pic2.setBackgroundResource(R.mipmap.spthree);
        ImageView pic3 = new ImageView(this);
        pic3.setBackgroundResource(R.mipmap.spfour);
        lastPage = getLayoutInflater().inflate(R.layout.welcome_pager_last,null);
        mListViews.add(pic1);
        mListViews.add(pic2);
        mListViews.add(pic3);
        mListViews.add(lastPage);

        btnLogin = (LinearLayout) lastPage.findViewById(R.id.btn_lastPager_start);

        mPagerAdapter = new WelcomePagerAdapter(mListViews);
        mViewpager.setAdapter(mPagerAdapter);
        btnLogin.setOnClickListener(new WelcomeOnClickListener());
        //导航图标
        imageViews = new ImageView[mListViews.size()];
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    class WelcomeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_lastPager_start:
                    // Sets firstLogin to 1 before leaving. finish removes this activity, so
                    // pressing Back in the login screen does not return to the intro.
                    TyagcoSharePreference.getInstance().setIntValue("firstLogin",1);
                    Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread, so handleMessage may start activities. Only what == 1 is acted on; other codes
     * just reach the base handler.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public class MyThread implements Runnable {
        @Override
        public void run() {
            // Sleeping blocks the calling thread for 1500 ms, so run() belongs on a background
            // thread; sendMessage then moves control to the handler's thread.
            try {
                Thread.sleep(1500);             // Thread的一个方法让线程去睡一会儿
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

}
