/*
 * Sends the sales clue requests and passes their results back through callbacks. Each method
 * except the image upload asks ServiceManager for a request head keyed by an operation name. It
 * stores the caller's parameter map under "data" as a Gson JSON string and posts the head through
 * the AgRequestManager singleton. Every response arrives on an anonymous NetworkListener, which
 * turns the CommonResult code and description into a ServiceResult and hands it, with the
 * unchanged extend object, to the caller's listener. The methods share no state, so they can be
 * called in any order, and results come back only through the callbacks.
 */
package zalnemex.net.tyagco.ag_user.nearly.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgClueService;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

/**
 * 线索服务
 */

public class AgClueServiceImpl implements AgClueService {

    /**
     * The operation name appears twice, once for the head and once as the last argument to
     * requestPostJava, so renaming it means changing both strings.
     */
    @Override
    public void getSalesCluesContent(Map<String, Object> param, final ServiceBackObjectListener serviceBack) {
        // The head map must be a HashMap, because the raw cast passed to requestPostJava throws
        // ClassCastException for any other Map type.
        Map<String, Object> map = ServiceManager.getInstance().paramHead("getSalesCluesContent");
        // Gson turns param into a single JSON string, so the posted "data" value is text inside
        // the outer map, not a nested object.
        map.put("data", new Gson().toJson(param));
        JsonUtils.toJson(map);
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                // A null listener is allowed: the request still goes out, but its response is
                // dropped.
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        }, "getSalesCluesContent");
    }

    @Override
    public void getSalesCluesList(Map<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = ServiceManager.getInstance().paramHead("getSalesCluesList");
        map.put("data", new Gson().toJson(param));
        JsonUtils.toJson(map);
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        },"getSalesCluesList");
    }

    @Override
    public void setSalesClues(Map<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = ServiceManager.getInstance().paramHead("setSalesClues");
        map.put("data", new Gson().toJson(param));
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        }, "setSalesClues");
    }

    @Override
    public void getCluesFoloow(Map<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = ServiceManager.getInstance().paramHead("getCluesFoloow");
        map.put("data", new Gson().toJson(param));
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        }, "getCluesFoloow");
    }

    /**
     * Sends param exactly as given, with no head and no "data" wrapping, together with the image
     * paths. param must be a HashMap, or the cast throws ClassCastException. The tag passed is
     * "uploadCluesImg", not the method name.
     */
    @Override
    public void uploadServiceImg(Map<String, String> param, List<String> imgPaths,final ServiceBackObjectListener serviceBack) {
        AgRequestManager.getInstance().requestPostJava(imgPaths, (HashMap<String, String>) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        }, "uploadCluesImg");
    }

    /**
     * Uses requestPost, which takes no operation-name tag, where the other methods here use
     * requestPostJava.
     */
    @Override
    public void getArea(Map<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = ServiceManager.getInstance().paramHead("getArea");
        map.put("data", new Gson().toJson(param));
        JsonUtils.toJson(map);
        AgRequestManager.getInstance().requestPost(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        });
    }


}
