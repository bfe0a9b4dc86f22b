/*
 * Implements the clue service calls by turning each caller's parameter map into a POST request and
 * handing the answer back to a callback. Most methods build a header map for their action name,
 * serialize the caller's map to JSON with Gson, and store it under the "data" key before sending
 * it through the RequestManager singleton. Every response callback copies the code and description
 * of the CommonResult into a ServiceResult and passes it, with the raw response object, to the
 * listener. The callback does nothing when the listener is null. The image upload and area methods
 * depart from this shape as noted on each.
 */
package zalnemex.net.tyagco.clue.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.clue.service.ClueService;
import zalnemex.net.tyagco.okhttp.RequestManager;

/**
 * 类描述：线索实现类
 */

public class ClueServiceImpl implements ClueService {

    /**
     * 获取客户详细信息
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    @Override
    public void getSalesCluesContent(Map<String, Object> param, final ServiceBackObjectListener serviceBackObject) {
        // The action name given here is repeated as the last argument of requestPostJava, so
        // renaming a call means changing both strings.
        final Map<String, String> params = ServiceManager.getInstance().paramHead("getSalesCluesContent");
        Gson gson = new Gson();
        // Example: a caller map {"cluesid":"12"} becomes the string {"cluesid":"12"}, which
        // travels as the single "data" entry of the request map rather than as separate entries.
        String strParam = gson.toJson(param);
        params.put("data", strParam);
        net.zalnemex.bulb.androidstandard.utils.JsonUtils.toJson(params);
        // The cast needs the map returned by paramHead to be a HashMap at run time, or a
        // ClassCastException is thrown before any request is sent; the null first argument means
        // no image paths go with this request.
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // With a null listener the response is dropped without error, so callers may pass
                // null when they do not need the answer.
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        }, "getSalesCluesContent");
    }
    /**
     * 获取线索列表
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    @Override
    public void getSalesCluesList(Map<String, Object> param, final ServiceBackObjectListener serviceBackObject) {
        final Map<String, String> params = ServiceManager.getInstance().paramHead("getSalesCluesList");
        Gson gson = new Gson();
        String strParam = gson.toJson(param);
        params.put("data", strParam);
        net.zalnemex.bulb.androidstandard.utils.JsonUtils.toJson(params);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        }, "getSalesCluesList");
    }
    /**
     * 录入线索
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    @Override
    public void setSalesClues(Map<String, Object> param, final ServiceBackObjectListener serviceBackObject) {
        final Map<String, String> params = ServiceManager.getInstance().paramHead("setSalesClues");
        Gson gson = new Gson();
        String strParam = gson.toJson(param);
        params.put("data", strParam);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        }, "setSalesClues");
    }
    /**
     * 获取线索跟进
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    @Override
    public void getCluesFoloow(Map<String, Object> param, final ServiceBackObjectListener serviceBackObject) {
        final Map<String, String> params = ServiceManager.getInstance().paramHead("getCluesFoloow");
        Gson gson = new Gson();
        String strParam = gson.toJson(param);
        params.put("data", strParam);
        RequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        }, "getCluesFoloow");
    }
    /**
     * 上传图片
     *
     * @param param            内容
     * @param imgPaths        图片
     * @param serviceBackObject obj
     */
    @Override
    public void uploadServiceImg(final Map<String, String> param, List<String> imgPaths, final ServiceBackObjectListener serviceBackObject) {
        // Unlike the other calls, the caller's map is sent as it is, with no header map and no
        // "data" wrapping, so the caller must supply every field itself; it must also be a HashMap
        // instance for the cast to succeed. The tag "uploadCluesImg" differs from the method name.
        RequestManager.getInstance().requestPostJava(imgPaths, (HashMap) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        }, "uploadCluesImg");
    }
    /**
     * 获取区域数据
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    @Override
    public void getArea(Map<String, Object> param, final ServiceBackObjectListener serviceBackObject) {
        final Map<String, String> params = ServiceManager.getInstance().paramHead("getArea");
        Gson gson = new Gson();
        String strParam = gson.toJson(param);
        params.put("data", strParam);
        net.zalnemex.bulb.androidstandard.utils.JsonUtils.toJson(params);
        // The area lookup goes through requestPost instead of requestPostJava and passes no tag,
        // so it takes the other request path of RequestManager.
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (null != serviceBackObject) {
                    serviceBackObject.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }
}
