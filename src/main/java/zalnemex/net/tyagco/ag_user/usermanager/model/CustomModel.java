/*
 * Wraps the customer screens' service calls and preference reads. getVerifyCode asks the server
 * for a code; handleVerifyCodeTimer then counts down through a Handler, and updateVerifyCodeBtn
 * applies each count to the button. getClient, postCustonInfo and updatePassword pass requests to
 * the services from AgHttpManager. The remaining methods read values from the launching intent, a
 * RadioGroup or TyagcoSharePreference, including the visitor flag that SucessModel writes.
 */
package zalnemex.net.tyagco.ag_user.usermanager.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public class CustomModel {
    /**
     * 是否游客模式
     */
    public boolean isVisitor(Intent intent) {
        // Starts from the stored "isvisitor" flag, which SucessModel.saveClntInfo sets to false.
        // Any extras bundle on the intent overrides it, and a bundle without that key yields true
        // rather than the stored value.
        boolean isVisitor = TyagcoSharePreference.getInstance().getBooleanValue("isvisitor", false);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isVisitor = bundle.getBoolean("isvisitor", true);
        }
        return isVisitor;
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String phone, final OnSucessBackInterface backInterface) {
        AgHttpManager.getInstance().getAgCustomService().getlCode(phone, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                try {
                    // The reply is parsed into a case-insensitive map, so "Status" or "CODE" also
                    // match. A missing status block gives code 0 and the service's description as
                    // the message.
                    HashMap<String, Object> retMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> statusMap = MapUtils.getMap(retMap, "status", new HashMap<String, Object>());
                    int code = MapUtils.getIntValue(statusMap, "code", 0);
                    String message = MapUtils.getString(statusMap, "detail", serviceResult.getDesc());
                    backInterface.onSucess(message, code);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or cast failure reports the raw ServiceResult with code -1 instead
                    // of a message string, so callers cannot assume the first argument is a
                    // String.
                    backInterface.onSucess(serviceResult, -1);
                }
            }
        });
    }

    // 每秒向handler发送一次剩余秒数，从60倒数到0
    public void handleVerifyCodeTimer(final Handler handler) {
        // The task runs on the Timer's own thread, so each count is handed to the Handler and
        // arrives on that handler's thread, where updateVerifyCodeBtn can be applied.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int second = 60; // 倒计时起始秒数

            public void run() {
                Message message = handler.obtainMessage(AgManager.AG_MESSAGE_CODE_TIMER, second);
                handler.sendMessage(message);// 发送当前剩余秒数
                // Messages carry 60, 59, ... 0, which is 61 of them one second apart. Cancel
                // happens only after the 0 is sent, so the final decrement to -1 is never
                // delivered.
                if (second == 0) {
                    timer.cancel(); // 如果时间是在0 则停止事件的提交
                }
                second--;
            }
        }, 0, 1000);// 间隔1000毫秒
    }

    public void updateVerifyCodeBtn(int second, Button btn) {
        // Any positive count shows the remaining seconds and blocks repeat requests. A count of 0,
        // the timer's last message, restores the label and re-enables the button.
        if (second > 0) {
            btn.setText("重新获取(" + second + "秒)");
            btn.setEnabled(false);
        } else {
            btn.setText("获取验证码");
            btn.setEnabled(true);
        }
    }

    /**
     * 获取坐标
     */
    public String getPositionFromIntent(Intent data) {
        String result = data.getStringExtra("intentData");
        // The extra is expected to hold JSON. A null mapAddr becomes an empty string, so callers
        // get non-null text.
        HashMap<String, Object> retMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        String mapAddr = (String) retMap.get("mapAddr");
        mapAddr = mapAddr == null ? "" : mapAddr;
        return mapAddr;
    }

    /**
     * 获取当前选中id
     */
    public int getCheckedId(RadioGroup rg) {
        return BaseUtils.getCheckedIndex(rg);
    }

    /**
     * 获取当前选中内容
     */
    public String getCheckedInfo(RadioGroup rg) {
        // Assumes a button is checked: with none, the checked id is -1 and findViewById finds no
        // view.
        RadioButton button = (RadioButton) rg.findViewById(rg.getCheckedRadioButtonId());
        return button.getText().toString().trim();
    }

    /**
     * 提交客户信息
     */
    public void postCustonInfo(final Context context, HashMap<String, String> map, ServiceBackObjectListener listener) {
        AgHttpManager.getInstance().getAgCustomService().setClient(map, listener);
    }

    /**
     * 获取客户详情
     */
    public void getClient(final OnSucessBackInterface onSucessBackInterface) {
        // The stored account id is sent under the key "acntid"; when none is stored, an empty
        // string is sent.
        String clnt_id = TyagcoSharePreference.getInstance().getStringValue("acnt_id", "");
        HashMap<String, Object> paramTab = new HashMap<String, Object>();
        paramTab.put("acntid", clnt_id);

        AgHttpManager.getInstance().getAgCustomService().getClientList(paramTab, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                if (serviceResult.isSuccess()) {
                    String jsonStr = (String) obj;
                    Map<String, Object> data = MapUtils.getMap(JsonUtils.fromJsonToHashMap(jsonStr), "data", new HashMap<String, Object>());
                    List<Map<String, Object>> customList = (List<Map<String, Object>>) MapUtils.getObject(data, "clientlist", new ArrayList<Map<String, Object>>());
                    // Only the first client in the list is reported, with flag 1. An empty list or
                    // a failed call reports a message string with flag 0, so the first argument's
                    // type depends on the flag.
                    if (customList.size() > 0) {
                        onSucessBackInterface.onSucess(customList.get(0), 1);
                    } else {
                        onSucessBackInterface.onSucess("获取信息失败", 0);
                    }
                } else {
                    onSucessBackInterface.onSucess(serviceResult.getDesc(), 0);
                }

            }
        });
    }

    /**
     * 获取本地存储数据
     */
    public Object getSharePreference(String key, int types) {
        // types selects the stored kind: 1 gives a string (default ""), 2 gives an int (default
        // 0), and any other value gives a boolean (default false).
        if (types == 1) {
            return TyagcoSharePreference.getInstance().getStringValue(key, "");
        } else if (types == 2) {
            return TyagcoSharePreference.getInstance().getIntValue(key, 0);
        } else {
            return TyagcoSharePreference.getInstance().getBooleanValue(key, false);
        }

    }

    /**
     * 修改密码
     */
    public void updatePassword(String oldPwd, String newPwd, ServiceBackObjectListener listener) {
        AgHttpManager.getInstance().getLoginService().updatePwd(oldPwd, newPwd, listener);
    }
}
