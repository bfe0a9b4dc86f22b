/*
 * Runs every lookup with the same steps: a header map from paramHead named after the method, a
 * parameter map turned into JSON by Gson and stored under "data", then a POST through the
 * RequestManager singleton. The first three lookups use requestPost, and the last three use
 * requestPostJava with the method name as a trailing argument. Only getAreaList fills its
 * parameter map; the others send an empty one. In each callback the result code and description
 * are wrapped in a ServiceResult, and the raw response object is handed on unchanged. Success and
 * failure reach the listener by the same path.
 */
package zalnemex.net.tyagco.tyagcomain.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;
import zalnemex.net.tyagco.tyagcomain.service.MainService;

public class MainServiceImpl implements MainService {
    @Override
    public void getVclKind( final ServiceBackObjectListener serviceBack) {
        // An empty map serializes to "{}", so the "data" entry is still sent when there are no
        // parameters.
        Map<String, String> paramData = new HashMap<String, String>();
        // The later cast to HashMap needs paramHead to return a HashMap instance; any other Map
        // type would throw ClassCastException at the cast.
        Map<String, String> map = ServiceManager.getInstance().paramHead("getVclKind");
        Gson gson = new Gson();
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        RequestManager.getInstance().requestPost(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                // No code value changes the flow here, so the listener must check ServiceResult's
                // code itself.
                if (result.getCode() == 0) {

                }
                // A null listener is allowed: the request still runs and its result is simply
                // dropped.
                if (serviceBack != null) {
                    // ServiceResult carries only code and description; the payload goes separately
                    // as object and is not parsed here.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getVclType(final ServiceBackObjectListener serviceBack) {
        Map<String, String> paramData = new HashMap<String, String>();
        Map<String, String> map = ServiceManager.getInstance().paramHead("getVclType");
        Gson gson = new Gson();
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        RequestManager.getInstance().requestPost(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                if (result.getCode() == 0) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getVclSerial(final ServiceBackObjectListener serviceBack) {
        Map<String, String> paramData = new HashMap<String, String>();
        Map<String, String> map = ServiceManager.getInstance().paramHead("getVclSerial");
        Gson gson = new Gson();
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        RequestManager.getInstance().requestPost(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                if (result.getCode() == 0) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getInfoSource(final ServiceBackObjectListener serviceBack) {
        // The Object value type makes no difference for an empty map, which still serializes to
        // "{}".
        Map<String, Object> paramData = new HashMap<String, Object>();
        Map<String, String> map = ServiceManager.getInstance().paramHead("getInfoSource");
        Gson gson = new Gson();
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        // Unlike requestPost above, this call also passes the method name as a last argument,
        // alongside the one already in the header.
        RequestManager.getInstance().requestPostJava(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                if (result.getCode() == 0) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        }, "getInfoSource");
    }

    @Override
    public void getSalesClntType(final ServiceBackObjectListener serviceBack) {
        // Empty parameters again, serialized to "{}" under "data".
        Map<String, Object> paramData = new HashMap<String, Object>();
        Map<String, String> map = ServiceManager.getInstance().paramHead("getSalesClntType");
        Gson gson = new Gson();
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        RequestManager.getInstance().requestPostJava(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                if (result.getCode() == 0) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        }, "getSalesClntType");
    }

    @Override
    public void getAreaList(String acntId, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> paramData = new HashMap<String, Object>();
        // acntId is placed in the map as given; it is the only value that comes from the caller.
        paramData.put("acntid", acntId);
        paramData.put("area_name", "");
        // Paging values are fixed literals and go out as JSON strings, not numbers, so every call
        // sends page_size "100" and page "1".
        paramData.put("page_size", "100");
        paramData.put("page", "1");
        Map<String, String> map = ServiceManager.getInstance().paramHead("getAreaList");
        Gson gson = new Gson();
        // For acntId "A1" this yields an object such as
        // {"acntid":"A1","area_name":"","page_size":"100","page":"1"}, with key order left to
        // HashMap iteration.
        String jasonRequest = gson.toJson(paramData);
        map.put("data", jasonRequest);
        // The response is passed on unconverted; turning it into AreaList rows is left to the
        // listener.
        RequestManager.getInstance().requestPostJava(null, (HashMap<String, String>) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result,Object object) {
                if (result.getCode() == 0) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        }, "getAreaList");
    }
}
