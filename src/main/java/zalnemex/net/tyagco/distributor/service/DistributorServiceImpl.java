/*
 * Implements the three distributor calls with one shared pattern: build a base parameter map for
 * the named operation, attach the caller's map as a JSON string under "data", post it through
 * RequestManager, and relay the reply to the listener. Each method passes the same operation name
 * to paramHead and as the last argument of requestPostJava. The listener is optional; with a null
 * one the reply is dropped.
 */
package zalnemex.net.tyagco.distributor.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;

public class DistributorServiceImpl implements DistributorService {

    @Override
    public void addClaim(Map<String, Object> map,
                         final ServiceBackObjectListener serviceBack) {

        // The base parameters come from paramHead for this operation; the caller's map is not
        // merged into them entry by entry.
        Map<String,Object> params = ServiceManager.getInstance().paramHead("addClaim");
        // Gson serializes the whole caller map into a single string value, so a map holding page=1
        // is sent as the text {"page":1} under data rather than as nested entries.
        params.put("data",new Gson().toJson(map));
        JsonUtils.toJson(params);
        // The HashMap cast requires paramHead to return a HashMap; any other Map implementation
        // throws ClassCastException here.
        RequestManager.getInstance().requestPostJava(null,(HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object data) {
                if (serviceBack!=null) {
                    // Only the code and description of CommonResult are carried over into a new
                    // ServiceResult, while data is passed on unchanged.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),result.getDesc()), data);
                }

            }
        },"addClaim");
    }

    /**
     * 获取车辆列表接口
     */
    @Override
    public void getSvcVclList(Map<String,Object> map, final ServiceBackObjectListener
            serviceBack) {
        Map<String,Object> params = ServiceManager.getInstance().paramHead("getSvcVclList");
        params.put("data",new Gson().toJson(map));
        JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null,(HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object data) {
                if (serviceBack!=null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),result.getDesc()), data);
                }
            }
        },"getSvcVclList");
    }

    //查询索赔申请
    @Override
    public void getClaim(Map<String, Object> map, ServiceBackObjectListener
            serviceBack) {
        Map<String,Object> params = ServiceManager.getInstance().paramHead("getClaim");
        params.put("data",new Gson().toJson(map));
        RequestManager.getInstance().requestPostJava(null,(HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object data) {
                if (serviceBack!=null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),result.getDesc()), data);
                }
            }
        },"getClaim");
    }
}
