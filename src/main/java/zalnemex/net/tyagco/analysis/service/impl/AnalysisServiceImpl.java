/*
 * Sends the four analysis report requests as POSTs through RequestManager. Every method follows
 * the same path: it puts its arguments in a map, serializes that map with Gson into the "data"
 * entry of a header map built by ServiceManager.paramHead from the method's name, and posts it.
 * Each response becomes a ServiceResult holding the server's code and description. That result
 * goes to the caller's listener together with the response payload object. No state is kept
 * between calls.
 */
package zalnemex.net.tyagco.analysis.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.analysis.service.AnalysisService;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;

/**
 *报告分析业务逻辑实现
 */
@SuppressWarnings( {"rawtypes", "unchecked"})
public class AnalysisServiceImpl implements AnalysisService {
    /**
     * 获取每日工作汇总
     *
     * @param serviceBack
     */
    @Override
    public void getDailySum(String acntid, final String vcl_no, String begdate, String enddate, int page, final ServiceBackObjectListener serviceBack) {
        // Request body fields. Gson's default settings leave out map entries whose value is null,
        // so a null argument is missing from the JSON instead of being sent as null.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("vcl_no", vcl_no);
        params.put("begdate", begdate);
        params.put("enddate", enddate);
        // Page size is fixed at 20 for every call; callers choose only the page number.
        params.put("page_size", 20);
        params.put("page", page);

        // Apart from the body fields, the operation name given to paramHead is the only thing that
        // differs between the four methods. The whole body goes in as one JSON string under
        // "data".
        Map<String, String> paramMap = ServiceManager.getInstance().paramHead("getDailySum");
        paramMap.put("data", new Gson().toJson(params));

        // The raw HashMap cast needs paramHead to return a HashMap at runtime; otherwise this
        // throws ClassCastException before any request is sent.
        RequestManager.getInstance().requestPost(null, (HashMap) paramMap,
                new NetworkListener() {
                    @Override
                    public void onResponse(CommonResult commonResult, Object o) {
                        int code = commonResult.getCode();
                        // With a null listener the response is dropped silently. Otherwise the
                        // payload o is passed on as received, beside a ServiceResult built from
                        // the response code and desc.
                        if (serviceBack != null) {
                            serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), o);
                        }
                    }

                });
    }

    /**
     * 获取图表数据
     *
     * @param serviceBack
     */
    @Override
    public void getDiagramData(String acntid,  String vcl_no, String type,  String begdate,  String enddate, final ServiceBackObjectListener serviceBack) {
        // Same path as getDailySum but with no paging; type is passed on as given and is not
        // checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("vcl_no", vcl_no);
        params.put("type", type);
        params.put("begdate", begdate);
        params.put("enddate", enddate);
        Map<String, String> paramMap = ServiceManager.getInstance().paramHead("getDiagramData");
        paramMap.put("data", new Gson().toJson(params));
        JsonUtils.toJson(paramMap);

        RequestManager.getInstance().requestPost(null, (HashMap) paramMap,
                new NetworkListener() {
                    @Override
                    public void onResponse(CommonResult commonResult, Object o) {
                        int code = commonResult.getCode();
                        if (serviceBack != null) {
                            serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), o);
                        }
                    }

                });
    }

    /**
     * 获取故障报告
     *
     * @param serviceBack
     */
    @Override
    public void getFltReport(String acntid,  final ServiceBackObjectListener serviceBack) {
        // Only the account id is sent: the fault report takes no date range and no vehicle number.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);

        Map<String, String> paramMap = ServiceManager.getInstance().paramHead("getFltReport");
        paramMap.put("data", new Gson().toJson(params));
        JsonUtils.toJson(paramMap);

        RequestManager.getInstance().requestPost(null, (HashMap) paramMap,
                new NetworkListener() {
                    @Override
                    public void onResponse(CommonResult commonResult, Object o) {
                        int code = commonResult.getCode();
                        if (serviceBack != null) {
                            serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), o);
                        }
                    }

                });
    }

    /**
     * 获取保养报告
     *
     * @param serviceBack
     */
    @Override
    public void getMatnReport(String acntid,  String begdate,  String enddate, final ServiceBackObjectListener serviceBack) {
        // The maintenance report is filtered by account and date range only, with no vehicle
        // number.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("begdate", begdate);
        params.put("enddate", enddate);

        Map<String, String> paramMap = ServiceManager.getInstance().paramHead("getMatnReport");
        paramMap.put("data", new Gson().toJson(params));
        JsonUtils.toJson(paramMap);

        RequestManager.getInstance().requestPost(null, (HashMap) paramMap,
                new NetworkListener() {
                    @Override
                    public void onResponse(CommonResult commonResult, Object o) {
                        int code = commonResult.getCode();
                        if (serviceBack != null) {
                            serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), o);
                        }
                    }

                });
    }


}
