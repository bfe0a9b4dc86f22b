/*
 * Sends agent-side user requests to the server and passes each reply back through a callback. Each
 * method builds a header map holding the function name, the protocol fields and the request body
 * serialized as JSON under "data". It then posts that map through the shared AgRequestManager and
 * hands the reply to the caller's ServiceBackObjectListener. The listener gets the reply's code
 * and desc wrapped in a ServiceResult, plus the raw body object. A null listener is allowed: the
 * request is still sent and the reply is dropped.
 */
package zalnemex.net.tyagco.ag_user.usermanager.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgCustomService;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

/**
 * 代理商用户业务层
 */

public class AgCustomServiceImp implements AgCustomService {
    @Override
    public void getlCode(String simNo, final ServiceBackObjectListener serviceBackObjectListener) {
        // Header fields are hard-coded here with an empty token, rather than coming from
        // AgHttpManager.paramHead as in getClientList.
        HashMap<String, String> head = new HashMap<>();
        head.put("fun", "getICode");
        head.put("vst", "1");
        head.put("ver", "1.2");
        head.put("token", "");

        HashMap<String, String> body = new HashMap<>();
        body.put("acntsimno", simNo);
        // The body goes in as a JSON string nested inside the header map, so "data" reaches the
        // server as a string field, not as an object.
        head.put("data", new Gson().toJson(body));

        // The final true is the same boolean that setClient fills from the stored visitor flag, so
        // this request is always sent as in visitor mode.
        AgRequestManager.getInstance().requestPostJson(head, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object body) {
                int code = commonResult.getCode();
                if (serviceBackObjectListener != null){
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()),body);
                }
            }

        },true);
    }

    @Override
    public void setClient(HashMap<String, String> body, final ServiceBackObjectListener callBack) {
        HashMap<String, String> head = new HashMap<>();
        head.put("fun", "setClient");
        head.put("vst", "1");
        head.put("ver", "1.2");
        head.put("token", "");
        head.put("data",JsonUtils.toJson(body));
        // Reads the visitor flag saved under AG_IS_VISITOR_KEY, defaulting to false when it was
        // never stored, and passes it as the last argument of requestPostJson.
        boolean isVisitor = TyagcoSharePreference.getInstance().getBooleanValue(AgManager.AG_IS_VISITOR_KEY, false);
        AgRequestManager.getInstance().requestPostJson(head, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object body) {
                if (callBack != null) {
                    ServiceResult serviceResult = new ServiceResult(commonResult.getCode(), commonResult.getDesc());
                    callBack.onServiceBackObject(serviceResult, body);
                }
            }
        }, isVisitor);
    }

    @Override
    public void getClientList(HashMap<String, Object> body, final ServiceBackObjectListener callBack) {
        // The header comes from AgHttpManager's shared builder, and the request goes through
        // requestPost with a null first argument instead of requestPostJson.
        HashMap<String, String> head = (HashMap<String, String>) AgHttpManager.getInstance().paramHead("getClientList");
        head.put("data",JsonUtils.toJson(body));
        AgRequestManager.getInstance().requestPost(null,head, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object body) {
                if (callBack != null) {
                    ServiceResult serviceResult = new ServiceResult(commonResult.getCode(), commonResult.getDesc());
                    callBack.onServiceBackObject(serviceResult, body);
                }
            }
        });
    }

}
