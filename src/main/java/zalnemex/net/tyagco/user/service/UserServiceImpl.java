/*
 * Implements the vehicle operations calls by posting each request through the shared
 * RequestManager and passing the reply back to the caller's listener. Every method follows the
 * same steps. ServiceManager builds a header map keyed by the operation name, and Gson serialises
 * the caller's map into its "data" entry. requestPostJava then sends the combined map, tagged with
 * that same name. The network listener turns the CommonResult code and description into a
 * ServiceResult and hands it, with the raw reply object, to the caller.
 */
package zalnemex.net.tyagco.user.service;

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

/**
 * 用户服务实现类
 */
public class UserServiceImpl implements UserService {

    /**
     * 车辆运维：统计主页动态
     */
    @Override
    public void getSvccStateCount(Map<String, Object> map, final ServiceBackObjectListener serviceBack) {
        // The header is built for this operation's name, and the same string is reused as the
        // request tag at the end of the call.
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getSvccStateCount");
        // The caller's fields travel as one JSON string under "data", not as separate entries, so
        // an empty map is sent as "{}".
        params.put("data", new Gson().toJson(map));
        JsonUtils.toJson(params);
        // The cast requires paramHead to return a HashMap; any other Map type throws
        // ClassCastException here.
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult cr, Object returnBack) {
                // A null listener is allowed: the request is still sent and the reply is dropped.
                if (serviceBack != null) {
                    // returnBack is passed on unchanged; the list screens treat it as the reply's
                    // JSON text and read its "data" entry themselves.
                    serviceBack.onServiceBackObject(new ServiceResult(cr.getCode(), cr.getDesc()), returnBack);
                }
            }
        }, "getSvccStateCount");


    }

    /**
     * 车辆运维：车辆故障动态故障部件
     */
    @Override
    public void getClaimFaultType(Map<String, Object> listMap, final ServiceBackObjectListener serviceBack) {
        // Same flow as getSvccStateCount, with "getClaimFaultType" as both the header name and the
        // tag.
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getClaimFaultType");
        params.put("data", new Gson().toJson(listMap));
        JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult cr, Object returnBack) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(cr.getCode(), cr.getDesc()), returnBack);
                }
            }
        }, "getClaimFaultType");

    }

    /**
     * Same flow as the other calls, named "getClaimOtherType".
     */
    @Override
    public void getClaimOtherType(Map<String, Object> listMap, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getClaimOtherType");
        params.put("data", new Gson().toJson(listMap));
        JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult cr, Object returnBack) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(cr.getCode(), cr.getDesc()), returnBack);
                }
            }
        }, "getClaimOtherType");
    }

    /**
     * 车辆运维：车辆故障动态图片预览
     */
    @Override
    public void getImgManagementList(Map<String, Object> listMap, final ServiceBackObjectListener serviceBack) {
        // Same flow, named "getImgManagementList".
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getImgManagementList");
        params.put("data", new Gson().toJson(listMap));
        JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult cr, Object returnBack) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(cr.getCode(), cr.getDesc()), returnBack);
                }
            }
        }, "getImgManagementList");

    }

    /**
     * Used by ActListMaintainRule.refreshData, which reads a "maintenlist" array from the "data"
     * object of the reply.
     */
    @Override
    public void getMaintenRules(Map<String, Object> listMap, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getMaintenRules");
        params.put("data", new Gson().toJson(listMap));
        JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult cr, Object returnBack) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(cr.getCode(), cr.getDesc()), returnBack);
                }
            }
        }, "getMaintenRules");

    }
}
