/*
 * Supplies helpers for the user home screen: reads visitor and role flags from shared preferences,
 * wires click listeners, shows count badges and enabled or disabled states, and sizes the status
 * bar. It also navigates to other screens, forwards count and banner requests to the user service,
 * unpacks banner images into a Banner, and refreshes the cached "diclist" dictionary that
 * SelectModel later reads.
 */
package zalnemex.net.tyagco.ag_user.main.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.oneservice.activity.ServiceListActivity;
import zalnemex.net.tyagco.ag_user.shoping.activity.ShopCityActivity;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.user.util.GlideImageLoader;
import zalnemex.net.tyagco.views.banner.Banner;

public class ViewModel {

    private Context mContext ;
    public ViewModel(Context context) {
        mContext=context;
    }

    public boolean isVisitor(){
        // Returns false when the flag was never stored.
        return TyagcoSharePreference.getInstance().getBooleanValue("isvisitor",false);
    }

    //获取用户组
    public  int getRoleid(){
        // Role 5 is used for visitors and as the fallback when no "roleid" is stored.
        int roleid=5;
        if (isVisitor()){
            roleid=5;
        }else{
            roleid=TyagcoSharePreference.getInstance().getIntValue("roleid",5);
        }
        return roleid;
    }

    /**
     * 给ViewGroup设置监听事件
     * @param container
     * @param onClickListener
     */
    public void setListenners(@Nullable ViewGroup container,View.OnClickListener onClickListener){
        // Walks the tree depth first; only leaf views get the listener, the nested ViewGroups
        // themselves do not.
        for (int i = 0; i < container.getChildCount(); i++){
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup){
                setListenners((ViewGroup)child,onClickListener);
            }else {
                child.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 整数的显示
     * @param textView
     * @param num
     */

    public void controlNumDisplay(@Nullable TextView textView,int num){
        // Zero or negative counts hide the badge; 1 to 99 show the number, e.g. 42 shows "42";
        // above 99 the number gets a plus, e.g. 150 shows "150+".
        if(num>0){
            textView.setVisibility(View.VISIBLE);
            if (num>99){
                textView.setText(num + "+");
            }else {
                textView.setText(num + "");
            }
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态栏的样式
     * @param statusBar
     * @param context
     */
    public void setStatusBar(View statusBar, Activity context){
        // The status bar becomes translucent, then the placeholder view is given the system status
        // bar height so content below it is not covered.
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,context);
        SystemBarTintManager tintManager = new SystemBarTintManager(context);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int screenHeight = tintManager.getConfig().getStatusBarHeight();
        // The placeholder's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)statusBar.getLayoutParams();
        lp.height = screenHeight;
        statusBar.setLayoutParams(lp);
        statusBar.setMinimumHeight(screenHeight);
        // The tint colour is set last, after the tint has been enabled.
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * 跳转到服务动态界面
     * @param context
     * @param status
     */
    public void gotoServiceDynamic(Context context,String status){
        Bundle bundle=new Bundle();
        // The status filter reaches ServiceListActivity under the "svccstatus" key.
        bundle.putString("svccstatus",status);
        Router.getInstance().gotoNav(context, ServiceListActivity.class,bundle);
    }

    /**
     * 根据不同的状态设置不同的状态的图标
     * @param context
     * @param control
     * @param display
     * @param state
     * @param yesImgRes
     * @param noImgRes
     * @param listener
     */
    public void setStatus(Context context, ViewGroup control, TextView display, int state, int yesImgRes, int noImgRes, View.OnClickListener listener){
        // Any nonzero state, negative included, counts as enabled: a colour icon, normal text and
        // the click listener. Zero greys the text, swaps the icon and clears the listener, so the
        // control ignores taps.
        if(state!=0){
            Drawable drawable1=context.getResources().getDrawable(yesImgRes);
            display.setCompoundDrawablesWithIntrinsicBounds(drawable1,null,null,null);
            display.setTextColor(context.getResources().getColor(R.color.userWord));
            control.setOnClickListener(listener);
        }else {
            display.setTextColor(context.getResources().getColor(R.color.userWordGray));
            display.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(noImgRes),null,null,null);
            control.setOnClickListener(null);
        }
    }

    /**
     * 控制数量的显示及状态
     * @param context
     * @param control
     * @param numDisplayControl
     * @param statusDisplayControl
     * @param num
     * @param yesImgRes
     * @param noImgRes
     * @param onClickListener
     */
    public void controlNumDisplayAndStatus(Context context, ViewGroup control, TextView numDisplayControl ,TextView statusDisplayControl, String num, int yesImgRes, int noImgRes, View.OnClickListener onClickListener){
        // The count arrives as decimal text and is truncated, e.g. "3.0" becomes 3 and "2.9"
        // becomes 2. Text that is not a number throws NumberFormatException before any view is
        // touched.
        int num1=(int)Double.parseDouble(num);
        controlNumDisplay(numDisplayControl,num1);
        setStatus(context,control,statusDisplayControl,num1,yesImgRes,noImgRes,onClickListener);
    }

    /**
     * 获取各种服务动态的数量
     * @param serviceBackObjectListener
     */
    public void getSvccStateCount(String accountId,ServiceBackObjectListener serviceBackObjectListener){
        // Returns at once; the count result arrives later through the listener.
        AgHttpManager.getInstance().getAgUserService().getSvccStateCount(accountId,serviceBackObjectListener);
    }

    /**
     * 获取轮播图
     * @param accountId
     * @param serviceBackObjectListener
     */
    public void getImgManagementList(String accountId,ServiceBackObjectListener serviceBackObjectListener){
        AgHttpManager.getInstance().getAgUserService().getImgManagementList(accountId, serviceBackObjectListener);
    }

    public List<Map<String, Object>> handleImgList(Object object){
        // Expects the raw response to be a JSON string; any other type throws ClassCastException.
        String result = (String) object;
        Map<String,Object> resposeMap= JsonUtils.fromJsonToCaseInsensitiveMap(result);
        Map<String,Object> data=MapUtils.getMap(resposeMap,"data");
        // A missing "data" or "img_list" yields a new empty list rather than null.
        List<Map<String, Object>> imgList=(List<Map<String,Object>>)MapUtils.getObject(data,"img_list",new ArrayList<Map<String,Object>>() );
        return imgList;
    }

    /**
     * 初始化Banner
     * @param banner
     * @param imgList
     */
    public void setBanner(Banner banner, List<Map<String, Object>> imgList){
        // An empty list leaves the banner untouched and not started.
        if (imgList.size()>0){
            List<String> images=new ArrayList<>();
            List<String> titles=new ArrayList<>();
            //设置图片资源:url或本地资源
            for (int i = 0; i < imgList.size(); i++) {
                Map<String,Object> map=imgList.get(i);
                // Images keep the order of the list, taken from each entry's "imgurl".
                images.add(MapUtils.getString(map,"imgurl"));
            }
            banner.setImages(images);
            // Titles stay empty, so the banner is given images only.
            banner.setBannerTitles(titles);
            banner.setImageLoader(new GlideImageLoader());
            banner.start();
        }
    }

    /**
     * 获取车辆品牌
     */
    public void getVclBrand(){
        // The request body is empty; the server returns the whole dictionary.
        Map<String,Object> map=new HashMap<>();
        AgHttpManager.getInstance().getAgUserService().getVclBrand(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                // 解析返回结果
                //状态值判定
                if(result.isSuccess()){
                    String body = (String)object;
                    //解析data及get值
                    Map<String,Object> resposeMap=JsonUtils.fromJsonToCaseInsensitiveMap(body);
                    // A response without "data" falls back to an empty map, which serialises to
                    // "{}". That text is not blank, so it would replace a differing cached
                    // dictionary.
                    Map<String,Object> data=MapUtils.getMap(resposeMap,"data",new HashMap<String,Object>());
                    //data中获取所有对应的字典分类
                    String diclist= JsonUtils.toJson(data);
                    // 判定内容是否发生变化 发生变化就本地缓存
                    String localDicList=TyagcoSharePreference.getInstance().getStringValue("diclist","");
                    if (StringUtils.isNotBlank(diclist)){
                        // Storing only changed text avoids rewriting preferences with the same
                        // dictionary. Failed responses leave the cache unchanged.
                        if (!diclist.equals(localDicList)){
                            TyagcoSharePreference.getInstance().setStringValue("diclist",diclist);
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转到汽车商城
     * @param context
     */
    public void gotoShopMainPage(Context context){
        Bundle bundle=new Bundle();
        // The "main_page" type tells ShopCityActivity how it was entered.
        bundle.putString("intoType","main_page");
        Router.getInstance().gotoNav(context,ShopCityActivity.class,bundle);
    }
}
