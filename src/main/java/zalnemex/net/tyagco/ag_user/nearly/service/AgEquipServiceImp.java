/*
 * Sends the equipment requests and passes their results back through callbacks. Each method gets a
 * request head for an operation name from AgHttpManager, adds a "data" entry holding a Gson JSON
 * string of the query, and posts it through AgRequestManager. Two methods build their own query
 * from just an account id, and the others serialize the caller's HashMap unchanged. Responses go
 * through anonymous NetworkListeners, which wrap the result code and description in a
 * ServiceResult and pass it, with the extend object, to the caller's listener when one was given.
 * No state is kept between calls.
 */
package zalnemex.net.tyagco.ag_user.nearly.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgEquipService;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

/**
 * Ag用户设备模块服务实现类
 */

public class AgEquipServiceImp implements AgEquipService {
    /**
     * Sends a fixed query for the account. The vclno and workhour fields go out as empty strings,
     * and only page 1 with a page_size of 20000 is requested, so records past that first page are
     * never asked for.
     */
    @Override
    public void getVclList(String acntid, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        // entrance is always the number 1. acntid is put in as given, without any check.
        data.put("entrance", 1);
        data.put("acntid", acntid);
        data.put("vclno", "");
        data.put("workhour_beg", "");
        data.put("workhour_end", "");
        data.put("page", 1);
        data.put("page_size", 20000);

        // paramHead must return a HashMap, or the raw cast in the requestPost call throws
        // ClassCastException.
        Map<String, Object> map = AgHttpManager.getInstance().paramHead("getVclList");
        map.put("data", new Gson().toJson(data));
        AgRequestManager.getInstance().requestPost(null, (HashMap) map,
                new NetworkListener() {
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

    /**
     * Follows the same single-page pattern as getVclList: depttypeid is sent empty, and page 1
     * with a page_size of 20000 is the only page requested.
     */
    @Override
    public void getDeptList(String acntid, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> head = AgHttpManager.getInstance().paramHead("getDeptList");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("depttypeid", "");
        data.put("page", 1);
        data.put("page_size", 20000);
        head.put("data", new Gson().toJson(data));
        AgRequestManager.getInstance().requestPost(null, (HashMap)
                        head,
                new NetworkListener() {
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

    /**
     * This is the only method here that uses requestPostJava with a tag, and the same string is
     * passed to paramHead and as that tag.
     */
    @Override
    public void getSvcVclList(final HashMap<String, Object> param, final ServiceBackObjectListener
            serviceBack) {
        Map<String, Object> params = AgHttpManager.getInstance().paramHead("getSvcVclList");
        params.put("data", new Gson().toJson(param));
        AgRequestManager.getInstance().requestPostJava(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object extend) {
                if (serviceBack != null) {
                    serviceBack
                            .onServiceBackObject(new ServiceResult(result.getCode(),
                                    result.getDesc()), extend);
                }

            }
        }, "getSvcVclList");
    }

    /**
     * setVcl, getVclDetail and getServiceList differ only in the operation name. Each serializes
     * the caller's HashMap unchanged into "data", so the caller decides which keys are sent.
     */
    @Override
    public void setVcl(final HashMap<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = AgHttpManager.getInstance().paramHead("setVcl");
        params.put("data", new Gson().toJson(param));
        // A null serviceBack still sends the request, but the response is not delivered to anyone.
        AgRequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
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

    @Override
    public void getVclDetail(final HashMap<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = AgHttpManager.getInstance().paramHead("getVclDetail");
        params.put("data", new Gson().toJson(param));
        AgRequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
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

    @Override
    public void getServiceList(final HashMap<String, Object> param, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = AgHttpManager.getInstance().paramHead("getServiceList");
        params.put("data", new Gson().toJson(param));
        AgRequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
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
