/*
 * Sends setup requests for message settings, message paging, password change, a vehicle list,
 * logout and message counts. Each method builds a header with paramHead, named for the server
 * operation. It puts the business fields into "data" as a Gson JSON string and posts it through
 * requestPost. The callback wraps the result's code and description in a ServiceResult and hands
 * it, with the raw response object, to the listener when one is given.
 */
package zalnemex.net.tyagco.ag_user.main.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.ag_user.http.agservice.AgSetupService;
import zalnemex.net.tyagco.base.util.DigestMD5;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

public class AgSetupServiceImp implements AgSetupService{

        @Override
        public void setMsgVcl(String acntId,String vcl_id,String setonoff, final ServiceBackObjectListener serviceBack) {
            Map<String, Object> map = new HashMap<String, Object>();
            // All three fields are sent as the strings given, e.g. data becomes
            // {"acntid":"a1","vcl_id":"v1","setonoff":"1"} in some key order.
            map.put("acntid", acntId);
            map.put("vcl_id", vcl_id);
            map.put("setonoff", setonoff);
            //json对map进行编码
            Map<String,Object> param = AgHttpManager.getInstance().paramHead("setMsgVcl");
            // "data" holds JSON text inside the header map, not a nested object, so the server
            // receives it as one string field.
            String jsonstr = new Gson().toJson(map);
            param.put("data", jsonstr);

            // The cast requires paramHead to return a HashMap, or it throws ClassCastException.
            AgRequestManager.getInstance().requestPost(null, (HashMap) param, new NetworkListener() {
                @Override
                public void onResponse(CommonResult result, Object object) {
                    String code=String.valueOf(result.getCode());
                    // With a null listener the request still goes out and its result is dropped.
                    if(serviceBack!=null){
                        ServiceResult serviceResult=new ServiceResult(result.getCode(),result.getDesc());
                        serviceBack.onServiceBackObject(serviceResult,object);
                    }
                }
            });
        }

        @Override
        public void getMsgList(String acntId,int page_no,final ServiceBackObjectListener serviceBack) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("acntid",acntId);
            // Pages hold 20 messages; page_no is sent unchanged, so its numbering is whatever the
            // server expects. Gson writes these values as JSON numbers.
            map.put("page_size",20);
            map.put("page",page_no);
            //json对map进行编码
            Map<String,Object> param = AgHttpManager.getInstance().paramHead("getMsgList");
            String jsonstr = new Gson().toJson(map);
            param.put("data", jsonstr);
            String s = JsonUtils.toJson(param);
            AgRequestManager.getInstance().requestPost(null, (HashMap) param, new NetworkListener() {
                @Override
                public void onResponse(CommonResult result, Object object) {
                    String code=String.valueOf(result.getCode());
                    if(serviceBack!=null){
                        ServiceResult serviceResult=new ServiceResult(result.getCode(),result.getDesc());
                        serviceBack.onServiceBackObject(serviceResult,object);
                    }
                }
            });
        }

        @Override
        public void setMsgOnOff(String acntId, int setonoff, int setonoffsvc, final ServiceBackObjectListener serviceBack) {
            // Two integer switches are sent as numbers alongside the account id.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("acntid",acntId);
            map.put("setonoff",setonoff);
            map.put("setonoffsvc",setonoffsvc);
            //json对map进行编码
            Map<String,Object> param = AgHttpManager.getInstance().paramHead("setMsgOnOff");
            String jsonstr = new Gson().toJson(map);
            param.put("data", jsonstr);
            AgRequestManager.getInstance().requestPost(null, (HashMap) param, new NetworkListener() {
                @Override
                public void onResponse(CommonResult result, Object object) {
                    String code=String.valueOf(result.getCode());
                    if(serviceBack!=null){
                        ServiceResult serviceResult=new ServiceResult(result.getCode(),result.getDesc());
                        serviceBack.onServiceBackObject(serviceResult,object);
                    }
                }
            });
        }

    @Override
    public void updatePwd(String acntId, String oldPwd, String newPwd, final ServiceBackObjectListener serviceBack) {
        Map<String,Object> map=new HashMap<>();
        // Both passwords are MD5-digested and upper-cased before sending, so the plain text never
        // enters the request. The server must compare them in the same form.
        oldPwd= DigestMD5.md5(oldPwd).toUpperCase();
        newPwd=DigestMD5.md5(newPwd).toUpperCase();
        map.put("acntid",acntId);
        map.put("oldpwd",oldPwd);
        map.put("newpwd",newPwd);
        //json对map进行编码
        Map<String,Object> param = AgHttpManager.getInstance().paramHead("updatePwd");
        // The header is built before "data" is added, the same order the other methods use.
        param.put("data", new Gson().toJson(map));
        AgRequestManager.getInstance().requestPost(null,(HashMap)param,new NetworkListener(){

            @Override
            public void onResponse(CommonResult result, Object object) {
                String code = String.valueOf(result.getCode());
                if (serviceBack != null) {
                    ServiceResult serviceResult = new ServiceResult(result.getCode(),result.getDesc());
                    serviceBack.onServiceBackObject(serviceResult,object);
                }
            }
        });
    }

    @Override
    public void FixingListDingyue(String acntid, String vclno,String clntname,String mobile, int page_no, final ServiceBackObjectListener serviceBack) {
        // The header names "getVclList", so this method's own name does not reach the server.
        Map<String, Object> map = new HashMap<>();
        map.put("acntid",acntid);
        map.put("vclno",vclno);
        map.put("clntname",clntname);
        map.put("mobile",mobile);
        // Four text filters plus fixed 20-row paging make up the body; page_no picks the page.
        map.put("page_size",20);
        map.put("page",page_no);
        //json对map进行编码
        Map<String,Object> param = AgHttpManager.getInstance().paramHead("getVclList");
        param.put("data", new Gson().toJson(map));
        AgRequestManager.getInstance().requestPost(null,(HashMap)param,new NetworkListener(){

            @Override
            public void onResponse(CommonResult result, Object object) {
                String code = String.valueOf(result.getCode());
                if (serviceBack != null) {
                    ServiceResult serviceResult = new ServiceResult(result.getCode(),result.getDesc());
                    serviceBack.onServiceBackObject(serviceResult,object);
                }
            }
        });
    }

    @Override
    public void logout(String acntid, final ServiceBackObjectListener serviceBack) {
        // Only the account id is sent to end the session; the response goes to the listener
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("acntid",acntid);
        //json对map进行编码
        Map<String,Object> param = AgHttpManager.getInstance().paramHead("logout");
        param.put("data", new Gson().toJson(map));
        AgRequestManager.getInstance().requestPost(null,(HashMap)param,new NetworkListener(){

            @Override
            public void onResponse(CommonResult result, Object object) {
                String code = String.valueOf(result.getCode());
                if (serviceBack != null) {
                    ServiceResult serviceResult = new ServiceResult(result.getCode(),result.getDesc());
                    serviceBack.onServiceBackObject(serviceResult,object);
                }
            }
        });
    }

    @Override
    public void getMsgCount(String acntid,final ServiceBackObjectListener serviceBack) {
        // The message count comes back in the raw response; this class does not parse it.
        Map<String, Object> map = new HashMap<>();
        map.put("acntid",acntid);
        //json对map进行编码
        Map<String,Object> param = AgHttpManager.getInstance().paramHead("getMsgCount");
        param.put("data", new Gson().toJson(map));
        AgRequestManager.getInstance().requestPost(null,(HashMap)param,new NetworkListener(){

            @Override
            public void onResponse(CommonResult result, Object object) {
                String code = String.valueOf(result.getCode());
                if (serviceBack != null) {
                    ServiceResult serviceResult = new ServiceResult(result.getCode(),result.getDesc());
                    serviceBack.onServiceBackObject(serviceResult,object);
                }
            }
        });
    }

}
