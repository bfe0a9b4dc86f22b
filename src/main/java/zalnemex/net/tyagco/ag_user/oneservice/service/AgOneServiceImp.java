/*
 * Sends one-service requests to the backend and reports each reply through a callback. The
 * single-path uploadServiceImg, createOperation, getOprtList and getServiceProc all follow the
 * same steps. They get a header map from AgHttpManager.paramHead keyed by the action name and add
 * the caller's map as a JSON string under "data". They then hand the map to
 * AgRequestManager.requestPost. The reply's code and description become a ServiceResult, which
 * goes to the listener together with the raw response object.
 */
package zalnemex.net.tyagco.ag_user.oneservice.service;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgOneService;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

public class AgOneServiceImp implements AgOneService {

    @Override
    public void uploadServiceImg(Map<String,Object> cdtMap, String filePath,ServiceBackObjectListener serviceBack) {
        // paramHead supplies the common request fields for the named action. The map is later cast
        // to HashMap, so this only works while paramHead returns a HashMap; any other Map type
        // throws ClassCastException at the cast.
        Map<String, String> map = AgHttpManager.getInstance().paramHead("uploadServiceImg");
        // The whole condition map travels as one JSON string rather than as separate form fields,
        // e.g. {id=1} becomes data={"id":1}.
        map.put("data", new Gson().toJson(cdtMap));
        // requestPost takes a list of file paths, so the single path is wrapped in a one-element
        // list; the other requests pass null because they carry no file.
        List<String> path = new ArrayList<>();
        path.add(filePath);
        AgRequestManager.getInstance().requestPost(path,(HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object o) {
                // A null listener makes the call fire-and-forget, and the reply is dropped.
                if (serviceBack != null) {
                    // ServiceResult carries only the status code and description; the response
                    // payload reaches the listener separately as o.
                    ServiceResult result = new ServiceResult(commonResult.getCode(), commonResult.getDesc());
                    serviceBack.onServiceBackObject(result, o);
                }
            }
        });
    }

    @Override
    public void uploadServiceImg(Map<String, Object> cdtMap, List<String> filePaths, ServiceBackObjectListener serviceBack) {

    }

    @Override
    public void createOperation(Map<String, Object> param, ServiceBackObjectListener serviceBack) {
        Map<String, String> map = AgHttpManager.getInstance().paramHead("createOperation");
        map.put("data", JsonUtils.toJson(param));
        // A null file list sends a plain form post with no attachment.
        AgRequestManager.getInstance().requestPost(null,(HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object o) {
                // This callback calls serviceBack without a null check, so callers of
                // createOperation must pass a listener.
                serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),commonResult.getDesc()), o);
            }
        });
    }

    @Override
    public void createWorkOrder(Map<String, Object> param, ServiceBackObjectListener serviceBack) {

    }

    @Override
    public void getOprtList(Map<String, Object> param, ServiceBackObjectListener serviceBack) {
        Map<String, String> map = AgHttpManager.getInstance().paramHead("getOprtList");
        // getOprtList serializes with Gson where other requests use JsonUtils; the map still ends
        // up under "data" as JSON text.
        map.put("data", new Gson().toJson(param));
        String dataJson = JsonUtils.toJson(map);
        AgRequestManager.getInstance().requestPost(null,(HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object o) {
                int code = commonResult.getCode();
                if(serviceBack != null){
                    ServiceResult result = new ServiceResult(commonResult.getCode(),commonResult.getDesc());
                    serviceBack.onServiceBackObject(result, o);
                }
            }
        });
    }

    @Override
    public void getServiceRank(Map<String, Object> cdtMap, ServiceBackObjectListener serviceBack) {

    }

    @Override
    public void getServiceProc(Map<String, Object> param, ServiceBackObjectListener serviceBack) {
        Map<String, String> map = AgHttpManager.getInstance().paramHead("getServiceProc");
        // Same shape as createOperation, but the reply is delivered only when a listener was
        // given.
        map.put("data", JsonUtils.toJson(param));
        AgRequestManager.getInstance().requestPost(null,(HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object o) {
                if(serviceBack != null){
                    ServiceResult result = new ServiceResult(commonResult.getCode(),commonResult.getDesc());
                    serviceBack.onServiceBackObject(result, o);
                }
            }
        });
    }

}
