/*
 * Builds the JSON string that the Flutter mall receives as its initial route, adding the current
 * session read from TyagcoSharePreference. The four-argument overload builds a new {route,
 * routeParams, otherParams} object. The two-argument overload parses a pushed JSON and sets
 * otherParams on it. Both read the "isvisitor" flag and choose between the login token with
 * permission IDs and the visitor token. One shared instance is created lazily by getInstance.
 */
package zalnemex.net.tyagco.ag_user.shoping.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

public class FlutterUtils {
    private static FlutterUtils instance = null;

    private FlutterUtils() {
    }
    /**
     * 单例创建服务实例
     */
    public static FlutterUtils getInstance(){
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if(instance == null){
            synchronized (FlutterUtils.class){
                if(instance == null){
                    instance =new FlutterUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 路由，初始化页面
     */
    public String getFluterRouter(Context context, String target, String catId, String catName) {
        Map<String, Object> paramMap = new HashMap<>();

        String token;
        String isGuest;//是否是游客

        // The default is false, so a missing flag is treated as a logged-in user.
        boolean visitor = TyagcoSharePreference.getInstance().getBooleanValue("isvisitor" , false);

        Map<String, Object> otherParamsMap = new HashMap<>();
        if(!visitor){//登录
            token = TyagcoSharePreference.getInstance().getStringValue("accesstoken","");
            String loginData = TyagcoSharePreference.getInstance().getStringValue("loginData","");
            //权限列表
            Map<String,Object> loginInfoMap = JsonUtils.fromJsonToCaseInsensitiveMap(loginData);
            // An empty list is the default when FuncInfo is absent, so the loop runs zero times
            // and funList is sent as [].
            List<Map<String,Object>> funcInfoList = (List<Map<String, Object>>) MapUtils.getObject(loginInfoMap, "FuncInfo", new ArrayList<Map<String, Object>>());
            List<String> funcList =new ArrayList<>();
            for (Map<String, Object> cfg : funcInfoList) {
                // IDs are sent as strings. An entry with Func_ID 12 gives "12", and an entry
                // without a usable Func_ID gives "-1".
                int funcId = MapUtils.getIntValue(cfg, "Func_ID",-1);
                funcList.add(String.valueOf(funcId));
            }
            Log.i("接口","funcData count=="+funcInfoList.size());
            Log.i("接口","funcList =="+funcList);

            // Only logged-in users get funList; for visitors, otherParams has only token, isGuest
            // and phoneNum.
            otherParamsMap.put("funList",funcList);

            // Here isGuest is stored as the string "false" or "true", so the JSON holds
            // "isGuest":"false". The push overload stores a boolean and gives "isGuest":false.
            isGuest = "false";
        }else {//游客登录
            token = TyagcoSharePreference.getInstance().getStringValue("visitor_token","");
            isGuest = "true";
        }
        Map<String, Object> routeParams = new HashMap<>();
        routeParams.put("catId",catId);
        routeParams.put("catName",catName);

        otherParamsMap.put("token", token);
        otherParamsMap.put("isGuest", isGuest);//false代表不是游客，true代表游客
        otherParamsMap.put("phoneNum", TyagcoSharePreference.getInstance().getStringValue("KEY_USER_PHONE_NUM",""));

        // The resulting object has the form
        // {"route":"main_page","routeParams":{...},"otherParams":{"token":...,"isGuest":"false","phoneNum":...,"funList":["12"]}}.
        paramMap.put("route",target);
        paramMap.put("routeParams",routeParams);
        paramMap.put("otherParams",otherParamsMap);

        return JsonUtils.toJson(paramMap);
    }

    /**
     * 路由，带初始化参数（推送）
     */
    public String getFluterRouter(Context context, String params) {
        // The pushed JSON is kept as it is apart from otherParams. Because the map ignores key
        // case, a pushed otherParams key in any case is replaced at the put below.
        Map<String, Object> paramMap = JsonUtils.fromJsonToCaseInsensitiveMap(params);

        String token;
        boolean isGuest = false;//是否是游客

        boolean visitor = TyagcoSharePreference.getInstance().getBooleanValue("isvisitor" , false);

        Map<String, Object> otherParamsMap = new HashMap<>();
        if(!visitor){//登录
            token = TyagcoSharePreference.getInstance().getStringValue("accesstoken","");
            String loginData = TyagcoSharePreference.getInstance().getStringValue("loginData","");
            //权限列表
            Map<String,Object> loginInfoMap = JsonUtils.fromJsonToCaseInsensitiveMap(loginData);
            List<Map<String,Object>> funcInfoList = (List<Map<String, Object>>) MapUtils.getObject(loginInfoMap, "FuncInfo", new ArrayList<Map<String, Object>>());
            List<String> funcList =new ArrayList<>();
            for (Map<String, Object> cfg : funcInfoList) {
                int funcId = MapUtils.getIntValue(cfg, "Func_ID",-1);
                funcList.add(String.valueOf(funcId));
            }
            Log.i("接口","funcData count=="+funcInfoList.size());
            Log.i("接口","funcList =="+funcList);

            otherParamsMap.put("funList",funcList);
        }else {//游客登录
            token = TyagcoSharePreference.getInstance().getStringValue("visitor_token","");
            isGuest = true;
        }

        otherParamsMap.put("token", token);
        otherParamsMap.put("isGuest", isGuest);//false代表不是游客，true代表游客
        otherParamsMap.put("phoneNum", TyagcoSharePreference.getInstance().getStringValue("KEY_USER_PHONE_NUM",""));

        paramMap.put("otherParams",otherParamsMap);

        return JsonUtils.toJson(paramMap);
    }
}
