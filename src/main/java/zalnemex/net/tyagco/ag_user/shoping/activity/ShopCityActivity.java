/*
 * Shows the parts mall in the CustomFlutterActivity host. It overrides createFlutterView to build
 * the view itself, so it can set an initial route from the launching intent first. The route is
 * chosen the same way as in PartShopActvity: "pushIntent" extras reuse the pushed routeValue, and
 * other values build a new route for intoType.
 */
package zalnemex.net.tyagco.ag_user.shoping.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import zalnemex.net.tyagco.ag_user.shoping.utils.FlutterUtils;

/**
 * 零配件商城入口
 */

public class ShopCityActivity  extends CustomFlutterActivity {
    private EventChannel.EventSink eventSink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    //生成 FlutterView 的方法，在 Activity 展示 FlutterView 之前调用，可在此加载视图之前做一些设置和定制
    @Override
    public FlutterView createFlutterView(Context context) {
        //自定义FLutterView的大小
        WindowManager.LayoutParams matchParent = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The base class returns null here, so the FlutterView below builds its own native view.
        FlutterNativeView flutterNativeView = this.createFlutterNativeView();
        //需要手动创建FlutterView
        FlutterView mFlutterView = new FlutterView(this,null,flutterNativeView);
        String initParam = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String intoType = bundle.getString("intoType","main_page");
            if(intoType.equals("pushIntent")){
                String content = bundle.getString("routeValue");
                initParam = FlutterUtils.getInstance().getFluterRouter(this, content);
            }else {
                initParam = FlutterUtils.getInstance().getFluterRouter(this, intoType,null,null);
            }

        }

        // The route is the JSON string from FlutterUtils, not a path. It must be set here, inside
        // the delegate's onCreate, before the delegate starts running Flutter code.
        mFlutterView.setInitialRoute(initParam);//设置初始路由页面
        mFlutterView.setLayoutParams(matchParent);//手动设置 Flutter 布局
        // The delegate installs content only for views it builds itself, so a view supplied here
        // must be set as content by this method.
        setContentView(mFlutterView);
        return mFlutterView;
    }

}
