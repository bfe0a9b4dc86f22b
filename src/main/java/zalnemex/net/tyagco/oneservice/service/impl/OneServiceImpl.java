/*
 * Implements each OneService call by turning the caller's parameter map into a request map and
 * posting it through the shared RequestManager. Every method follows the same path:
 * ServiceManager.paramHead is given the operation name, Gson serializes the caller's params into
 * one JSON string stored under the "data" key, and that map goes to requestPost together with a
 * file list. The file list is null except in the two image uploads. Each response comes back
 * through a NetworkListener, which copies the CommonResult code and description into a
 * ServiceResult and forwards it, with the raw response object, to the caller's listener.
 */
package zalnemex.net.tyagco.oneservice.service.impl;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;
import zalnemex.net.tyagco.oneservice.service.OneService;

/**
 * Holds no fields of its own; each call fetches the ServiceManager and RequestManager singletons,
 * so any instance behaves the same as another.
 */
public class OneServiceImpl implements OneService {
    @Override
    public void getServiceList(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        // The name given to paramHead is the only value here that is specific to the operation;
        // the rest of the request is built the same way in every method below.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("getServiceList");
        // Gson turns the whole params map into a single string, so "data" holds JSON text nested
        // inside the request map rather than separate entries; a null params map becomes the text
        // "null".
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        // The cast assumes paramHead returns a HashMap, and any other Map type throws
        // ClassCastException here. The null first argument means no file paths go with this
        // request.
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    // A null serviceBack is allowed, and the response is then dropped. Code and
                    // desc are repackaged, but object is passed through unchanged, so callers
                    // parse it themselves; ChooseActivity, for example, casts it to String.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void createWorkOrder(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        // Same request shape as getServiceList, sent under the createWorkOrder operation name.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("createWorkOrder");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void uploadServiceImg(Map<String, Object> params, String path, final ServiceBackObjectListener serviceBack) {
        // In the single-image overload, the one path is wrapped in a new list so that both upload
        // overloads hand files to requestPost through the same list parameter.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("uploadServiceImg");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        List<String> pathList = new ArrayList<String>();
        // Nothing checks path, so a null path still produces a one-element list that holds null.
        pathList.add(path);
        RequestManager.getInstance().requestPost(pathList, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    @Override
    public void uploadServiceImg(Map<String, Object> params, List<String> path, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("uploadServiceImg");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);
        // The caller's list goes straight to requestPost, so its order and contents are exactly
        // what is sent; nothing here checks for an empty list or for null entries.
        RequestManager.getInstance().requestPost(path, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    @Override
    public void createOperation(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        // createOperation, getServiceRank, getOprtList and getServiceProc repeat these same steps;
        // only the operation name given to paramHead differs.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("createOperation");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getServiceRank(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("getServiceRank");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getOprtList(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        // ChooseActivity calls this method when isAgLogin is false, passing acntid, page and
        // page_size entries, and those entries end up inside the "data" string.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("getOprtList");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void getServiceProc(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        // Returns progress under the getServiceProc name. The request is built exactly like the
        // others, so what comes back is only as structured as the raw object the server sends.
        Map<String, Object> paramObj = ServiceManager.getInstance().paramHead("getServiceProc");
        String params2Json = new Gson().toJson(params);
        paramObj.put("data", params2Json);
        JsonUtils.toJson(paramObj);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) paramObj, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

}
