/*
 * Turns a login reply into stored user state and handles the result of a login. saveData and
 * saveClntInfo parse the same JSON shape and pick one account block in priority order: operator,
 * then client, then client contact. They write name, id, type, department, phone and message flags
 * into TyagcoSharePreference, where CustomModel reads values such as the visitor flag. On the
 * re-login path, initData logs in and hands the reply to onLoginSucess, which stores the "data"
 * object through saveData, sets isAgLogin and opens AgMainActivity; a failed login opens
 * LoginActivity instead. oauthLogin checks a finished login for permission codes or shows its
 * error.
 */
package zalnemex.net.tyagco.ag_user.usermanager.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.login.ui.LoginActivity;

public class SucessModel {
    public void saveClntInfo(String jsonUser) {
        // Clearing the visitor flag makes CustomModel.isVisitor return false unless an intent
        // bundle overrides it.
        TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);

        // Keys match without regard to case. getMap falls back to an empty map when a block is
        // absent or not a map, so the size checks below never see null.
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonUser);
        Map<String, Object> oprtInfo = MapUtils.getMap(map, "OprtInfo", new HashMap<String, Object>());
        Map<String, Object> clntInfo = MapUtils.getMap(map, "ClntInfo", new HashMap<String, Object>());
        Map<String, Object> ClntL_Info = MapUtils.getMap(map, "ClntInfo_Lkm", new HashMap<String, Object>());

        String name = "";
        String type = "";
        String userid = "";
        String userPhone = "";
        String deptid = "";
        String dictotId = "";
        // Only the first non-empty block counts. A reply with both OprtInfo and ClntInfo is stored
        // as an operator with usertype "1"; a client gives "2" and a client contact "3". With no
        // block, every field, usertype included, stays empty.
        if (oprtInfo.size() > 0) {
            name = MapUtils.getString(oprtInfo, "oprt_name", "");
            userid = MapUtils.getString(oprtInfo, "oprt_id", "");
            deptid = MapUtils.getString(oprtInfo, "oprt_dept_typeid", "");
            // The dictot id is read only for operators; the other two kinds store an empty value
            // under oprt_dictot_id.
            dictotId = MapUtils.getString(oprtInfo, "oprt_dictot_id", "");
            userPhone = MapUtils.getString(oprtInfo, "oprt_mobile", "");
            type = "1";
        } else if (clntInfo.size() > 0) {
            name = MapUtils.getString(clntInfo, "clnt_name", "");
            userid = MapUtils.getString(clntInfo, "clnt_id", "");
            // For clients and contacts the department id is still stored under the
            // oprt_dept_typeid key, so readers of that key get the id of whichever kind logged in.
            deptid = MapUtils.getString(clntInfo, "clnt_dept_id", "");
            userPhone = MapUtils.getString(clntInfo, "clnt_mobile", "");
            type = "2";
        } else if (ClntL_Info.size() > 0) { //客户联络人
            name = MapUtils.getString(ClntL_Info, "ClntL_name", "");
            userid = MapUtils.getString(ClntL_Info, "clntl_id", "");
            deptid = MapUtils.getString(ClntL_Info, "clntl_dept_id", "");
            userPhone = MapUtils.getString(ClntL_Info, "clntl_mobile", "");
            type = "3";
        }

        TyagcoSharePreference.getInstance().setStringValue("userName", "username");
        TyagcoSharePreference.getInstance().setStringValue("passWord", "password");

        int msg_sign = MapUtils.getIntValue(map, "msgstate", 0); //客服聊天
        int svc_msg_sign = MapUtils.getIntValue(map, "svcmsgstate", 0); //服务聊天
        // A reply without roleid is stored as role 9; the two message flags default to 0.
        int roleId = MapUtils.getIntValue(map, "roleid", 9); //默认值 9

        TyagcoSharePreference.getInstance().setStringValue("name", name);
        TyagcoSharePreference.getInstance().setStringValue("userid", userid);
        TyagcoSharePreference.getInstance().setStringValue("usertype", type);
        // The whole JSON passed in is kept under loginInfo, alongside the fields extracted from
        // it.
        TyagcoSharePreference.getInstance().setStringValue("loginInfo", jsonUser);
        TyagcoSharePreference.getInstance().setIntValue("msgstate", msg_sign);
        TyagcoSharePreference.getInstance().setIntValue("svcmsgstate", svc_msg_sign);

        TyagcoSharePreference.getInstance().setStringValue("userid", userid);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dept_typeid", deptid);
        TyagcoSharePreference.getInstance().setIntValue("roleid", roleId);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dictot_id", dictotId);
        TyagcoSharePreference.getInstance().setStringValue("KEY_USER_PHONE_NUM", userPhone);

    }

    public void oauthLogin(final Context context, final ServiceResult result, Object obj) {
        if (result.isSuccess()) {
            //是否有权限
            List<String> pmsctStr = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();
            for (int i = 0; pmsctStr != null && i < pmsctStr.size(); i++) {
                String permsct = pmsctStr.get(i);
                // The loop returns at the first code in the range 301 to 305.
                if (permsct.equals("301") || permsct.equals("302") || permsct.equals("303") || permsct.equals("304")
                        || permsct.equals("305")
                        ) {//有权限
                    return;
                }

            }

        } else { // 登录失败
            // The progress indicator is hidden, and the error description is posted to the main
            // looper. The toast therefore appears on the UI thread whichever thread delivered this
            // callback.
            ProgressUtil.hide();

            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(result.getDesc());
                }
            });
        }
    }

    //重新登录
    private void initData(final Context context, String userName, String password) {
        // Logs in again with the given credentials, passing 1 as the third argument.
        AgHttpManager.getInstance().getLoginService().login(userName, password, 1, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {

                // The progress indicator is hidden before either outcome is handled.
                ProgressUtil.hide();
                // Success continues in onLoginSucess; any failure sends the user to LoginActivity.
                if (serviceResult.isSuccess()) { //成功
                    onLoginSucess(context, obj);
                } else {
                    // 跳到登录界面
                    Router.getInstance().gotoNav(context, LoginActivity.class);

                }
            }

        });
    }

    private void onLoginSucess(final Context context, Object obj) {
        Map<String, Object> retMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);
        // Only the "data" object of the reply is re-serialised and stored, so loginInfo holds that
        // inner JSON rather than the full response. Without a default, getMap yields null when
        // "data" is missing.
        Map<String, Object> dataMap = MapUtils.getMap(retMap, "data");
        saveData(JsonUtils.toJson(dataMap));
        // The flag is written after the data is saved and before navigation, so it is already
        // stored when AgMainActivity is opened.
        TyagcoSharePreference.getInstance().setBooleanValue("isAgLogin", true);
        Router.getInstance().gotoNav(context, AgMainActivity.class);
    }

    //存数据
    public void saveData(String jsonData) {
        // Same extraction and priority as saveClntInfo, but it leaves the visitor flag and the
        // userName and passWord entries untouched.
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonData);
        Map<String, Object> oprtInfo = MapUtils.getMap(map, "OprtInfo", new HashMap<String, Object>());
        Map<String, Object> clntInfo = MapUtils.getMap(map, "ClntInfo", new HashMap<String, Object>());
        Map<String, Object> ClntL_Info = MapUtils.getMap(map, "ClntInfo_Lkm", new HashMap<String, Object>());

        String name = "";
        String type = "";
        String userid = "";
        String userPhone = "";
        String deptid = "";
        String dictotId = "";
        if (oprtInfo.size() > 0) {
            name = MapUtils.getString(oprtInfo, "oprt_name", "");
            userid = MapUtils.getString(oprtInfo, "oprt_id", "");
            deptid = MapUtils.getString(oprtInfo, "oprt_dept_typeid", "");
            dictotId = MapUtils.getString(oprtInfo, "oprt_dictot_id", "");
            userPhone = MapUtils.getString(oprtInfo, "oprt_mobile", "");
            type = "1";
        } else if (clntInfo.size() > 0) {
            name = MapUtils.getString(clntInfo, "clnt_name", "");
            userid = MapUtils.getString(clntInfo, "clnt_id", "");
            deptid = MapUtils.getString(clntInfo, "clnt_dept_id", "");
            userPhone = MapUtils.getString(clntInfo, "clnt_mobile", "");
            type = "2";
        } else if (ClntL_Info.size() > 0) { //客户联络人
            name = MapUtils.getString(ClntL_Info, "ClntL_name", "");
            userid = MapUtils.getString(ClntL_Info, "clntl_id", "");
            deptid = MapUtils.getString(ClntL_Info, "clntl_dept_id", "");
            userPhone = MapUtils.getString(ClntL_Info, "clntl_mobile", "");
            type = "3";
        }

        int msg_sign = MapUtils.getIntValue(map, "msgstate", 0); //客服聊天
        int svc_msg_sign = MapUtils.getIntValue(map, "svcmsgstate", 0); //服务聊天
        int roleId = MapUtils.getIntValue(map, "roleid", 9); //默认值 9

        // Each field is written even when empty, so values from an earlier login are overwritten
        // rather than kept.
        TyagcoSharePreference.getInstance().setStringValue("name", name);
        TyagcoSharePreference.getInstance().setStringValue("userid", userid);
        TyagcoSharePreference.getInstance().setStringValue("usertype", type);
        TyagcoSharePreference.getInstance().setStringValue("loginInfo", jsonData);
        TyagcoSharePreference.getInstance().setIntValue("msgstate", msg_sign);
        TyagcoSharePreference.getInstance().setIntValue("svcmsgstate", svc_msg_sign);

        TyagcoSharePreference.getInstance().setStringValue("userid", userid);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dept_typeid", deptid);
        TyagcoSharePreference.getInstance().setIntValue("roleid", roleId);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dictot_id", dictotId);
        TyagcoSharePreference.getInstance().setStringValue("KEY_USER_PHONE_NUM", userPhone);
    }
}
