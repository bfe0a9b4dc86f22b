/*
 * Turns login-related calls into network requests through AgRequestManager and converts each
 * NetworkListener reply into a ServiceResult for the caller's ServiceBackObjectListener.
 * oauthLogin chains two calls: a user-name login, then, only on success, getAccountFunc. The
 * account-function reply is either cached in TyagcoSharePreference or causes the stored ids and
 * tokens to be blanked, and only after that does the caller hear back. login builds its request
 * header by hand, whereas updatePwd and regPushMsg start from ServiceManager.paramHead. Every body
 * is a Gson-serialised map stored under the "data" key. The class keeps no state apart from its
 * two constants.
 */
package zalnemex.net.tyagco.ag_user.login.service;

import android.os.Build;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgLoginService;
import zalnemex.net.tyagco.ag_user.http.agservice.AgServiceApi;
import zalnemex.net.tyagco.base.util.DigestMD5;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.config.Constants;

public class AgLoginServiceImp implements AgLoginService {
    /**
     * Type code that oauthLogin passes to requestLoginJson.
     */
    public static final int LOGIN_TYPE_USERNAME = 1;
    public static final int LOGIN_TYPE_TOKEN = 2;

    public void getValidCode(String phone, String code, ServiceBackObjectListener serviceBack) {

    }

    @Override
    public void visitorLogin(String userName, String password, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> params = new HashMap<>();
        params.put("userName",userName);
        params.put("password",password);
        // The response code is wrapped with ServiceResult.resultWithCode, so no description text
        // is passed on. serviceBack is invoked without a null check, so it must not be null here.
        AgRequestManager.getInstance().requestVisitorLoginJson(userName, password, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object jsonObject) {
                serviceBack.onServiceBackObject(ServiceResult.resultWithCode(commonResult.getCode()), jsonObject);
            }
        });
    }

    @Override
    public void oauthLogin(String userName, String password, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> params = new HashMap<>();
        params.put("userName",userName);
        params.put("password",password);
        AgRequestManager.getInstance().requestLoginJson(userName, password, LOGIN_TYPE_USERNAME, new NetworkListener() {

            @Override
            public void onResponse(final CommonResult commonResult, final Object jsonObject) {
                // Only a success code leads on to the permission fetch. Any other code is reported
                // at once with the login's own code, description and payload.
                if (commonResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    // The system id "1" is sent as SysI_ID. The outer commonResult and jsonObject
                    // are captured (hence final), so the caller receives the login result rather
                    // than the permission result once this second call finishes.
                    getAccountFunc("1", new NetworkListener() {
                        @Override
                        public void onResponse(CommonResult result, Object response) {
                            if (result.isSuccess() && response != null
                                    ) {
                                // The cast assumes the permission reply arrives as a String; any
                                // other type would throw ClassCastException.
                                String jsonString = (String)response;
                                // A reply that lacks FuncInfo still reaches the callback below
                                // carrying the original login success code, even though the stored
                                // id and tokens have just been emptied.
                                if (jsonString.contains("FuncInfo")) {
                                    TyagcoSharePreference.getInstance().setStringValue("loginData", jsonString); 
                                }
                                else {
                                    // 清除用户id
                                    TyagcoSharePreference.getInstance().setStringValue("acnt_id", "");
                                    // 清除登陆token
                                    TyagcoSharePreference.getInstance().setStringValue("accesstoken", "");
                                    // 清除刷新token
                                    TyagcoSharePreference.getInstance().setStringValue("refresh_token", "");
                                }
                            }
                            // Runs for every permission reply, successful or not, so a successful
                            // login is reported exactly once, after the cache update.
                            if (serviceBack != null) {
                                serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), jsonObject);
                            }
                        }
                    });
                }
                else {
                    if (serviceBack != null) {
                        serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), jsonObject);
                    }
                }
            }
        });
    }

    @Override
    public void login(String userName, String password, int type, final ServiceBackObjectListener serviceBack) {
        // Device descriptor: the platform is fixed to "ad", the model and Android release come
        // from Build, and the app version from Constants. Gson later turns it into the data
        // string.
        Map<String,Object> loginIndo= new HashMap<String, Object>();
        loginIndo.put("platform", "ad");
        loginIndo.put("model",Build.MODEL);
        loginIndo.put("sys_ver", Build.VERSION.RELEASE);
        loginIndo.put("version", Constants.VERSION);

        // Header keys are filled in by hand here rather than taken from ServiceManager.paramHead;
        // the token is sent as an empty string.
        Map<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("fun", AgServiceApi.LOGIN_API);
        reqParam.put("vst", "1");
        reqParam.put("ver", "1.2");
        reqParam.put("token", "");
        // 请求体转换为json字符串
        Gson gson = new Gson();
        String loginUserJson = gson.toJson(loginIndo);
        reqParam.put("data",loginUserJson);

        // The raw HashMap cast cannot fail, because reqParam was created as a HashMap; it is only
        // declared as a Map.
        AgRequestManager.getInstance().requestPost(null, (HashMap)reqParam, new NetworkListener() {

            @Override
            public void onResponse(CommonResult commonResult, Object jsonObject) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), jsonObject);
                }
            }
        });
    }

    @Override
    public void updatePwd(String accountId, String password, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> parmas= new HashMap<String,Object>();
        // The password is hashed with DigestMD5.getStringMD5_16 before sending, so callers pass
        // plain text. The body keys are acntid and newpwd.
        String newPwd = DigestMD5.getStringMD5_16(password);
        parmas.put("acntid",accountId);
        parmas.put("newpwd",newPwd);
        // paramHead builds the header for UPDATE_PWD and "data" is then added to it, so the map it
        // returns must be mutable.
        Map<String, String> reqParam = ServiceManager.getInstance().paramHead(AgServiceApi.UPDATE_PWD);
        // 请求体转换为json字符串
        Gson gson = new Gson();
        String request_param = gson.toJson(parmas);
        reqParam.put("data",request_param);
        AgRequestManager.getInstance().requestPost(null, (HashMap)reqParam, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object jsonObject) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), jsonObject);
                }
            }
        });
    }

    @Override
    public void regPushMsg(String account_id, String push_account, String channel, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> parmas= new HashMap<String,Object>();
        parmas.put("acntid",account_id);
        parmas.put("push_acntid",push_account);
        parmas.put("channel_id",channel);
        Map<String, String> reqParam = ServiceManager.getInstance().paramHead(AgServiceApi.REG_PUSH_MSG);
        // 请求体转换为json字符串
        Gson gson = new Gson();
        String request_param = gson.toJson(parmas);
        reqParam.put("data",request_param);
        AgRequestManager.getInstance().requestPost(null, (HashMap)reqParam, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object jsonObject) {
                if (serviceBack != null) {
                    // Only the status is forwarded; the response body is dropped and the listener
                    // receives null.
                    serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(), commonResult.getDesc()), null);
                }
            }
        });
    }

    @Override
    public void getAccountFunc( String sysId, NetworkListener serviceBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("SysI_ID", sysId);

        // Unlike the other calls, this goes through getOauthRequest to a fixed base address with
        // the GET_ACCOUNT_FUNC path. The raw NetworkListener result is handed straight through,
        // and oauthLogin expects it to be a String.
        AgRequestManager.getInstance().getOauthRequest(
                "http://auth-service.example/OauthApi/",
                AgServiceApi.GET_ACCOUNT_FUNC, params, serviceBack);
    }
}
