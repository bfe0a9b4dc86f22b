/*
 * Opens the parts mall as an embedded Flutter view. onCreate first turns the launching intent's
 * extras into an initial-route JSON string in initData. It then creates the view with
 * Flutter.createView, bound to this activity's lifecycle, shows it, and registers the generated
 * plugins on that view's registry. Back presses go to Flutter route popping.
 */
package zalnemex.net.tyagco.ag_user.shoping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.flutter.facade.Flutter;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterView;

import zalnemex.net.tyagco.ag_user.shoping.utils.FlutterUtils;
import zalnemex.net.tyagco.base.ui.BaseActivity;

/**
 * 零配件商城入口
 */

public class PartShopActvity extends BaseActivity {

    private FlutterView main_page;
    private String flutterRouter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before createView because the route is fixed when the view is created; without
        // extras flutterRouter stays null.
        initData();

        //创建基于Fragment的FlutterView
        main_page = Flutter.createView(
                this,
                getLifecycle(),
                flutterRouter
        );
        //展示FlutterView
        setContentView(main_page);

        //为FlutterView注册插件
        GeneratedPluginRegistrant.registerWith(main_page.getPluginRegistry());
    }

    private void initData() {
        //获取路由初始页面参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing intoType falls back to "main_page". The value "pushIntent" means
            // routeValue already holds a route JSON from a push message, which only needs session
            // data added.
            String intoType = bundle.getString("intoType","main_page");
            if(intoType.equals("pushIntent")){
                String content = bundle.getString("routeValue");
                flutterRouter = FlutterUtils.getInstance().getFluterRouter(this,content);
            }else {
                flutterRouter = FlutterUtils.getInstance().getFluterRouter(this,intoType,null,null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (main_page != null) {
            // Once onCreate has run, main_page is set, so back always pops the Flutter route and
            // never reaches the default handling that would finish the activity.
            main_page.popRoute(); //通知flutter让路由返回上一级。
        } else {
            super.onBackPressed();
        }
    }
}
