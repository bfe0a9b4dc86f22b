/*
 * Implements the login service by building request parameters and handing them to RequestManager
 * or AgRequestManager. Each NetworkListener reply is adapted into a ServiceResult of code and
 * description for the caller's ServiceBackObjectListener. Most calls share one envelope: fun names
 * the operation, with vst, ver and token beside it, either set directly or taken from paramHead,
 * and data carries a Gson-serialized JSON object of the operation's fields. oauthLogin chains two
 * requests, fetching account functions only after a 200 login reply. Every callback is skipped
 * when the listener passed in is null.
 */
package zalnemex.net.tyagco.login.service.impl;

import android.os.Build;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.base.util.DigestMD5;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.login.service.LoginService;
import zalnemex.net.tyagco.okhttp.RequestManager;

public class LoginServiceImpl implements LoginService {


    @Override
    public void oauthLogin(String username, String password, final ServiceBackObjectListener serviceBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        map.put("password", password);
        RequestManager.getInstance().requestLoginJson(username, password, 1, new NetworkListener() {
            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                // Only code 200 triggers the account-function fetch. Any other code goes to the
                // caller with the login reply's object. After success, the caller receives only
                // the getAccountFunc reply, never the login object.
                if (200 == baseResult.getCode()) {
                    getAccountFunc("1", new NetworkListener() {
                        @Override
                        public void onResponse(CommonResult baseResult, Object object) {
                            // The second reply is cast to String and stored under "loginData"
                            // whatever its code; a non-String object throws ClassCastException
                            // here, before the caller is told. The caller then gets the second
                            // reply's code and description.
                            TyagcoSharePreference.getInstance().setStringValue("loginData", (String) object);
                            if (serviceBack != null) {
                                serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                            }
                        }
                    });
                } else {
                    if (serviceBack != null) {
                        serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                    }
                }
            }
        });
    }

    @Override
    public void getAccountFunc(String sys, final NetworkListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("SysI_ID", sys);
        // Goes through AgRequestManager to a fixed base URL and path. sys is sent under the key
        // SysI_ID, and the listener receives the raw reply untouched.
        AgRequestManager.getInstance().getOauthRequest("http://oauth.example/OauthApi/", "v1/Func/Account/Func",
                map, listener);

    }

    @Override
    public void getGroupID(String acntAccount, NetworkListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("fun", "getGroupID");
        param.put("vst", "1");
        param.put("ver", "1.2");
        param.put("token", "");
        HashMap<String, String> o = new HashMap<>();
        o.put("acnt_account", acntAccount);
        // The account is nested as a JSON string under data, e.g. {"acnt_account":"abc"}, so the
        // outer map holds only strings.
        String data = JsonUtils.toJson(o);
        param.put("data", data);
        // This cast succeeds because param was created as a HashMap. The same holds for the casts
        // in the methods below.
        RequestManager.getInstance().requestPostJsonWithoutToken((HashMap<String, ?>) param, listener);
    }

    @Override
    public void login(String acntAccount, String acntPwd, int loginFlag, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = new HashMap<>();
        DigestMD5.md5(acntPwd);
        map.put("platform", "ad");
        map.put("model", Build.MODEL);
        map.put("sys_ver", Build.VERSION.RELEASE);// 系统版本
        map.put("version", Constants.VERSION);
        Gson gson = new Gson();
        // Gson turns the map into a JSON object string such as {"platform":"ad",...}. Key order
        // follows the HashMap and is not fixed.
        String encryptAccountInfo = gson.toJson(map);
        Map<String, String> param = new HashMap<>();
        param.put("fun", "login");
        param.put("vst", "1");
        param.put("ver", "1.2");
        param.put("token", "");
        param.put("data", encryptAccountInfo);
        // requestPost gets null as its first argument. The reply's code and description are
        // repackaged as a ServiceResult, and the object is passed through unchanged.
        RequestManager.getInstance().requestPost(null, (HashMap<String, ?>) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void checkVersion(final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "ad");
        map.put("version", Constants.VERSION);
        Gson gson = new Gson();
        String encryptAccountInfo = gson.toJson(map);
        Map<String, String> param = new HashMap<>();
        param.put("fun", "checkVersion");
        param.put("vst", "1");
        param.put("ver", "1.2");
        param.put("token", "");
        param.put("data", encryptAccountInfo);
        // data holds only the platform tag and Constants.VERSION. Like getGroupID, getValidCode
        // and updatePwd, this call uses the without-token request.
        RequestManager.getInstance().requestPostJsonWithoutToken((HashMap<String, ?>) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                }
            }
        });
    }


    @Override
    public void regPushMsg(String acntid, String push_acntid, String channel_id, final ServiceBackObjectListener serviceBack) {
        Map<String, String> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("push_acntid", push_acntid);
        map.put("channel_id", channel_id);
        Gson gson = new Gson();
        String param = gson.toJson(map);

        // The header map comes from paramHead keyed by the operation name. The JSON payload is
        // then put under data.
        Map<String, String> params = ServiceManager.getInstance().paramHead("regPushMsg");
        params.put("data", param);

        RequestManager.getInstance().requestPost(null, (HashMap<String, ?>) params, new NetworkListener() {

            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                if (serviceBack != null) {
                    // null goes to the caller in place of the reply object, so callers of
                    // regPushMsg see only the code and description.
                    serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), null);
                }
            }
        });
    }

    @Override
    public void getValidCode(String mobile, String apptypeid, final ServiceBackObjectListener serviceBack) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("apptypeid", apptypeid);
        Gson gson = new Gson();
        String param = gson.toJson(map);

        Map<String, String> params = ServiceManager.getInstance().paramHead("getValidCode");
        params.put("data", param);

        // The reply object passes through unchanged; ForgetPassWordActivity casts it to a JSON
        // String.
        RequestManager.getInstance().requestPostJsonWithoutToken((HashMap<String, ?>) params, new NetworkListener() {

            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                }
            }
        });
    }

    @Override
    public void updatePwd(String acntID, String newPwd, int systemType, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> map = new HashMap<>();
        // The new password is replaced by DigestMD5.getStringMD5_16 before it enters data. Because
        // map values are Objects, Gson writes systemtype as a JSON number.
        String newpassword = DigestMD5.getStringMD5_16(newPwd);
        map.put("acntid", acntID);
        map.put("newpwd", newpassword);
        map.put("systemtype", systemType);
        Gson gson = new Gson();
        String encryptAccountInfo = gson.toJson(map);
        Map<String, String> param = ServiceManager.getInstance().paramHead("updatePwd");
        param.put("data", encryptAccountInfo);
        RequestManager.getInstance().requestPostJsonWithoutToken((HashMap<String, ?>) param, new NetworkListener() {
            @Override
            public void onResponse(CommonResult baseResult, Object object) {
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(baseResult.getCode(), baseResult.getDesc()), object);
                }
            }
        });
    }
}
