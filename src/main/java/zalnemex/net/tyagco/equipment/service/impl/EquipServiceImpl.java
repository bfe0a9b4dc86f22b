/*
 * Implements EquipService by turning each call into one POST through the shared RequestManager.
 * Every method takes the same path: it copies its arguments into a fresh parameter map under the
 * server's lowercase keys, asks ServiceManager.paramHead for a request head named after a server
 * action, stores the Gson-serialized parameters as one JSON string under "data", and posts the
 * head. The response listener rebuilds a ServiceResult from the CommonResult code and description
 * and hands it, with the raw response object, to the caller's listener. Several methods share the
 * action name "getVclList" or "setVcl" and differ only in keys and page sizes. No state is kept
 * between calls.
 */
package zalnemex.net.tyagco.equipment.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.equipment.service.EquipService;
import zalnemex.net.tyagco.okhttp.RequestManager;

/**
 * 设备单点业务实现接口--数据上传类
 */

public class EquipServiceImpl implements EquipService {

    /**
     * Asks the "vclTimingInfo" action about one vehicle, sending the id under the key vcl_id, as
     * SingleDevice does, not under the vclid spelling that FixingList uses.
     */
    @Override
    public void vclTimingInfo(String acntId, String vcl_id, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcl_id", vcl_id);
        // Each request gets its own head from paramHead, to which "data" is added. The parameters
        // are serialized to a JSON string first, so they travel as one string value rather than as
        // sibling keys of the head.
        Map dataHead = ServiceManager.getInstance().paramHead("vclTimingInfo");
        dataHead.put("data", new Gson().toJson(paramMap));
        // requestPost accepts a HashMap, so this cast throws ClassCastException if paramHead
        // returns any other Map type. The call returns at once, and the result arrives later
        // through onResponse.
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                // A null serviceBack is allowed: the request still goes out and its response is
                // dropped.
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Paged list with entrance fixed at "1" and the caller's terminal type, salesperson id and
     * client name sent as filters.
     */
    @Override
    public void FixingList(String acntId, String vclNo,
                           String workhourBeg, String workhourEnd, Map sortList,
                           int pageNumber, String tmnlType, String saleId, String clntName, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("tmnltype", tmnlType);
        paramMap.put("entrance", "1");
        paramMap.put("vclno", vclNo);
        paramMap.put("clntname", clntName);
        paramMap.put("workhour_beg", workhourBeg);
        paramMap.put("workhour_end", workhourEnd);
        paramMap.put("saleid", saleId);
        // sortList is a Map, so Gson writes it as a nested JSON object inside the data string.
        paramMap.put("sortlist", sortList);
        // page is sent as a JSON number here, whereas getFarmTools sends its paging values as
        // strings.
        paramMap.put("page", pageNumber);
        // The page size is fixed at 20 whatever the caller passes, so the caller controls only
        // which page is requested.
        paramMap.put("page_size", 20);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclList");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Identical to the overload above except that the vehicle id is also sent, under the key
     * vclid.
     */
    @Override
    public void FixingList(String acntId, String vclId, String vclNo,
                           String workhourBeg, String workhourEnd, Map sortList,
                           int pageNumber, String tmnlType, String saleId, String clntName, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("tmnltype", tmnlType);
        paramMap.put("entrance", "1");
        paramMap.put("vclid", vclId);
        paramMap.put("vclno", vclNo);
        paramMap.put("clntname", clntName);
        paramMap.put("workhour_beg", workhourBeg);
        paramMap.put("workhour_end", workhourEnd);
        paramMap.put("saleid", saleId);
        paramMap.put("sortlist", sortList);
        paramMap.put("page", pageNumber);
        paramMap.put("page_size", 20);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclList");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Track-replay list that sends no entrance, terminal, salesperson or client filters. It asks
     * for a page size of 5000 instead of the 20 that FixingList uses.
     */
    @Override
    public void traVclList(String acntId, String vclNo, String workhourBeg,
                           String workhourEnd, Map sortList, int pageNumber, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vclno", vclNo);
        paramMap.put("workhour_beg", workhourBeg);
        paramMap.put("workhour_end", workhourEnd);

        // As in FixingList, the sort map is embedded as a nested object.
        paramMap.put("sortlist", sortList);
        paramMap.put("page", pageNumber);

        paramMap.put("page_size", 5000);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclList");
        dataHead.put("data", new Gson().toJson(paramMap));
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Map variant of FixingList that sends no terminal type or sort map. It always requests page 1
     * with a page size of 5000, so this method has no way to ask for any later page.
     */
    @Override
    public void FixingMapList(String acntId, String vclNo,
                              String workhourBeg, String workhourEnd, String saleId, String clntName,
                              final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("entrance", "1");
        // The interface names this argument unm, and it is sent under vclno here.
        paramMap.put("vclno", vclNo);
        paramMap.put("clntname", clntName);
        paramMap.put("workhour_beg", workhourBeg);
        paramMap.put("workhour_end", workhourEnd);
        paramMap.put("saleid", saleId);
        paramMap.put("page", 1);
        paramMap.put("page_size", 5000);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclList");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Fetches the details of one vehicle through the "getVclDetail" action, sending only the
     * account and vehicle ids.
     */
    @Override
    public void SingleDevice(String acntId, String vclId,
                             final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcl_id", vclId);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclDetail");
        dataHead.put("data", new Gson().toJson(paramMap));
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    /**
     * Plain vehicle list filtered only by plate number and work-hour range, with no sort map and
     * no entrance flag.
     */
    @Override
    public void getVclList(String acntId, String vclNo, String workhourBeg, String workhourEnd, int pageNumber, final ServiceBackObjectListener serviceBack) {

        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vclno", vclNo);
        paramMap.put("workhour_beg", workhourBeg);
        paramMap.put("workhour_end", workhourEnd);
        // The caller's page is requested, with 5000 rows per page.
        paramMap.put("page", pageNumber);
        paramMap.put("page_size", 5000);
        Map dataHead = ServiceManager.getInstance().paramHead("getVclList");
        dataHead.put("data", new Gson().toJson(paramMap));
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Customer list from the "getDeptList" action. depttypeid is fixed at "2" on every call, and
     * only page 1 with a page size of 5000 is ever requested.
     */
    @Override
    public void getDeptList(String acntId,
                            final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("depttypeid", "2");
        paramMap.put("page", 1);
        paramMap.put("page_size", 5000);
        Map dataHead = ServiceManager.getInstance().paramHead("getDeptList");
        dataHead.put("data", new Gson().toJson(paramMap));
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    /**
     * Farm-tool list for one vehicle type. Its paging keys differ from the other methods: the size
     * key is spelled pagesize, not page_size, and both values are sent as strings, "1" and "1000",
     * so only the first page is ever asked for.
     */
    @Override
    public void getFarmTools(String acntId, String vclTypeId,
                             final ServiceBackObjectListener serviceBack) {

        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcltypeid", vclTypeId);
        paramMap.put("page", "1");
        paramMap.put("pagesize", "1000");


        // The head is named "getFarmTools", the same as the method, unlike the list methods that
        // share "getVclList".
        Map dataHead = ServiceManager.getInstance().paramHead("getFarmTools");
        dataHead.put("data", new Gson().toJson(paramMap));
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    /**
     * 对车辆数据进行保存
     */
    @Override
    public void setVcl(String acntId, String vclId, String vclNo,
                       String vclKindId, String vclTypeId, String egnno,
                       String saleTpye, String saleDate, String salesId, String serviceId,
                       String clntId, String driver, String farmToolId, final ServiceBackObjectListener serviceBack) {
        // Posts the full vehicle record, including both driver and farmtoolid. Under Gson's
        // default settings a null map value is left out of the JSON, so a null argument omits its
        // key rather than sending null.
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcl_id", vclId);
        paramMap.put("vcl_no", vclNo);
        paramMap.put("vcl_kindid", vclKindId);
        paramMap.put("vcl_typeid", vclTypeId);
        paramMap.put("egnno", egnno);
        paramMap.put("saletypeid", saleTpye);
        paramMap.put("saledate", saleDate);
        paramMap.put("saleid", salesId);
        paramMap.put("serviceid", serviceId);
        paramMap.put("clntid", clntId);
        paramMap.put("driver", driver);
        paramMap.put("farmtoolid", farmToolId);
        // All three save methods post this same action name and differ only in the keys placed in
        // the map.
        Map dataHead = ServiceManager.getInstance().paramHead("setVcl");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }


    /**
     * Same "setVcl" action and keys as setVcl but without farmtoolid, so the request carries no
     * farm-tool value at all.
     */
    @Override
    public void setVclDriver(String acntId, String vclId, String vclNo,
                             String vclKindId, String vclTypeId, String egnno,
                             String saleTpye, String saleDate, String salesId, String serviceId,
                             String clntId, String driver, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcl_id", vclId);
        paramMap.put("vcl_no", vclNo);
        paramMap.put("vcl_kindid", vclKindId);
        paramMap.put("vcl_typeid", vclTypeId);
        paramMap.put("egnno", egnno);
        paramMap.put("saletypeid", saleTpye);
        paramMap.put("saledate", saleDate);
        paramMap.put("saleid", salesId);
        paramMap.put("serviceid", serviceId);
        paramMap.put("clntid", clntId);
        // driver is the only field this variant adds beyond the shared vehicle fields.
        paramMap.put("driver", driver);
        Map dataHead = ServiceManager.getInstance().paramHead("setVcl");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

    /**
     * Same "setVcl" action as setVcl minus the driver key. The salesperson argument, named salesId
     * here, is sent as saleid.
     */
    @Override
    public void setVclFarm(String acntId, String vclId, String vclNo,
                           String vclKindId, String vclTypeId, String egnno,
                           String saleTpye, String saleDate, String salesId, String serviceId,
                           String clntId, String farmToolId, final ServiceBackObjectListener serviceBack) {
        Map paramMap = new HashMap();
        paramMap.put("acntid", acntId);
        paramMap.put("vcl_id", vclId);
        paramMap.put("vcl_no", vclNo);
        paramMap.put("vcl_kindid", vclKindId);
        paramMap.put("vcl_typeid", vclTypeId);
        paramMap.put("egnno", egnno);
        paramMap.put("saletypeid", saleTpye);
        paramMap.put("saledate", saleDate);
        paramMap.put("saleid", salesId);
        paramMap.put("serviceid", serviceId);
        paramMap.put("clntid", clntId);
        // farmtoolid takes the place of driver as the one extra field in this variant.
        paramMap.put("farmtoolid", farmToolId);
        Map dataHead = ServiceManager.getInstance().paramHead("setVcl");
        dataHead.put("data", new Gson().toJson(paramMap));
        String json = JsonUtils.toJson(dataHead);
        RequestManager.getInstance().requestPost(null, (HashMap) dataHead, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object object) {

                int result_code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), object);
                }
            }
        });
    }

}
