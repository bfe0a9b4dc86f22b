/*
 * Sends user-side requests and resolves the user's permission codes. Two methods post through
 * requestPostJava with the operation name as an extra argument and always call their listener.
 * getVclBrand posts through requestPost and skips a null listener. Permission codes come from the
 * cached "loginData" JSON first, falling back to the user service from AgHttpManager when none are
 * found.
 */
package zalnemex.net.tyagco.ag_user.main.service;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgUserService;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

public class AgUserSerivceImp implements AgUserService{

    @Override
    public void getSvccStateCount(final String accountId, final ServiceBackObjectListener listener) {
        // The header comes from ServiceManager here, while the other methods get it from
        // AgHttpManager.
        Map<String,Object> param= ServiceManager.getInstance().paramHead("getSvccStateCount");
        Map<String, Object> map=new HashMap<>();
        map.put("acntid",accountId);
        param.put("data",new Gson().toJson(map));
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                // The listener is called without a null check, so callers must pass one or the
                // callback throws NullPointerException.
                listener.onServiceBackObject(new ServiceResult(result.getCode(),result.getDesc()),object);
            }
        },"getSvccStateCount");
    }

    @Override
    public void getImgManagementList(String accountId,final ServiceBackObjectListener listener) {
        Map<String,Object> param=AgHttpManager.getInstance().paramHead("getImgManagementList");
        Map<String, Object> map=new HashMap<>();
        map.put("acntid",accountId);
        // Paging goes as strings, so Gson writes "1" and "20" as JSON strings; only the first 20
        // images are requested.
        map.put("page","1");
        map.put("page_size","20");
        param.put("data",new Gson().toJson(map));
        String s1= JsonUtils.toJson(param);
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                listener.onServiceBackObject(new ServiceResult(result.getCode(),result.getDesc()),object);
            }
        },"getImgManagementList");
    }

    @Override
    public void getVclBrand(Map<String, Object> map, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> param=AgHttpManager.getInstance().paramHead("getVclBrand");
        // The caller supplies the whole body; ViewModel passes an empty map, which sends "{}".
        param.put("data",new Gson().toJson(map));
        AgRequestManager.getInstance().requestPost(null, (HashMap) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                String code=String.valueOf(result.getCode());
                // A null listener lets the request go out and drops its result.
                if(serviceBack!=null){
                    ServiceResult serviceResult=new ServiceResult(result.getCode(),result.getDesc());
                    serviceBack.onServiceBackObject(serviceResult,object);
                }
            }
        });

    }

    @Override
    public void getHorsePower(Map<String, Object> map, ServiceBackObjectListener serviceBack) {
    }

    @Override
    public List<String> getPermissionCodeList() {
        // The result is never null; every failure path ends with whatever codes were gathered.
        List<String> permissionCodeList = new ArrayList<>();
        // 从本地获取权限
        try {
            String permissionCodeListJsonStr = TyagcoSharePreference.getInstance().getStringValue("loginData", "");
            Map<String, ?> permissionCodeListMap = JsonUtils.fromJsonToCaseInsensitiveMap(permissionCodeListJsonStr);
            // A missing "FuncInfo" gives an empty list, which leads to the server fallback below.
            List<Map<String, Object>> funcInfo = (List<Map<String, Object>>) MapUtils.getObject(permissionCodeListMap, "FuncInfo", new ArrayList<Map<String, Object>>());
            for (int i = 0; i < funcInfo.size(); i++) {
                Map<String, Object> temp = funcInfo.get(i);
                // Each Func_ID is read as an int and turned into text, e.g. 12 becomes "12". An
                // entry without it gives "-1", which is not empty and so is added.
                String permissionCode = String.valueOf(MapUtils.getIntValue(temp, "Func_ID", -1));
                if (!TextUtils.isEmpty(permissionCode))
                    permissionCodeList.add(permissionCode);
            }
        } catch (Exception e) {
            // A parse error keeps the codes added before it; if none were added, the fallback
            // runs.
            e.printStackTrace();
        }

        // The fallback runs only when the local data gave no codes at all.
        if (permissionCodeList.isEmpty()) {
            // 本地权限为空，从用户服务获取权限
            try {
                List<String> permissionCodeListFromServer = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();
                // A null list from the service is skipped, and empty codes are filtered out as
                // they are copied.
                if (permissionCodeListFromServer != null)
                    for (int i = 0; i < permissionCodeListFromServer.size(); i++) {
                        String permissionCode = permissionCodeListFromServer.get(i);
                        if (!TextUtils.isEmpty(permissionCode))
                            permissionCodeList.add(permissionCode);
                    }
            }catch (Exception e){
                // Service errors are swallowed, so the caller may receive an empty list.
                e.printStackTrace();
            }
        }
        return permissionCodeList;
    }
}
