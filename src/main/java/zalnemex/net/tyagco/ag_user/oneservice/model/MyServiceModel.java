/*
 * Helper logic for service order screens. It turns string-array resources into lists and maps
 * service status codes to type groups, numeric codes and display texts. It also checks for one
 * permission code, shows and hides a dropdown spinner popup, and fetches service order lists from
 * the server. The dropdown's popup reference is kept in a field so that a later hide call can
 * dismiss the popup that was last shown. The list fetch parses the response's "data" object into
 * an order list and a total before handing both to a callback.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.oneservice.adapter.PopwindowSpinerAdapter;
import zalnemex.net.tyagco.ag_user.utils.PopwindowManager;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public class MyServiceModel {


    /**
     * Copies the array resource's elements in order into a new mutable list.
     */
    public List<String> getBaseValueList(Context context, int resId) {
        List<String> list = new ArrayList<>();
        String[] typeArray = context.getResources().getStringArray(resId);
        for (int i = 0; i < typeArray.length; i++) {
            list.add(typeArray[i]);
        }
        return list;
    }

    public List<String> getResponList(Context context, String type) {
        List<String> list = new ArrayList<>();
        // "1", "2" and "3" select their own arrays; any other value, including "", falls to the
        // fourth, while a null type throws from the string switch.
        switch (type) {
            case "1":
                list = getBaseValueList(context, R.array.ag_service_response1_array);
                break;
            case "2":
                list = getBaseValueList(context, R.array.ag_service_response2_array);
                break;
            case "3":
                list = getBaseValueList(context, R.array.ag_service_response3_array);
                break;
            default:
                list = getBaseValueList(context, R.array.ag_service_response4_array);
                break;
        }
        return list;
    }

    /**
     * 初始化办理权限
     */
    public boolean initPower() {
        // True when the user's permission list contains "307"; a null list gives false, and the
        // loop keeps scanning after a match.
        boolean isCode = false;
        List<String> list = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();

        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).equals("307")) {
                isCode = true;
            }
        }
        return isCode;
    }

    public String getStatusTypeFromSvccstatus(String svccstatus) {
        String type = "";
        //"上报1","派工4","转派3","催单5","请援2"
        switch (svccstatus) {
            case "11":
            case "20":
                type = "1";
                break;
            case "2":
            case "4":
            case "5":
            case "6":
            case "7":
            case "10":
                type = "2";
                break;
            case "8":
                type = "3";
                break;
        }
        return type;
    }

    public String getSvccstatusCode(String status) {
        String code = "";
        // Maps a status label to its code string, for example "派工" to "4", which
        // getStatusTypeFromSvccstatus puts in type "2"; an unknown label gives "".
        switch (status) {
            case "请援":
                code = "2";
                break;
            case "推迟":
                code = "20";
                break;
            case "已出发":
                code = "10";
                break;
            case "派工":
                code = "4";
                break;
            case "催单":
                code = "5";
                break;
            case "上报":
                code = "1";
                break;
            case "上报4h未响应":
                code = "21";
                break;
            case "转派":
                code = "3";
                break;
            case "待派工":
                code = "11";
                break;
            case "派工18h未开始":
                code = "22";
                break;
            case "开始":
                code = "6";
                break;
            case "完成":
                code = "7";
                break;
            case "评价":
                code = "8";
                break;
            case "终止":
                code = "9";
                break;
        }
        return code;
    }

    /**
     * 根据单据状态设置状态和标题文字
     */
    public void initServiceTitleTag(String svccstatus, TextView status, TextView title) {

        // Codes without a branch, such as "1", "3" or "9", leave both views with whatever text
        // they already show; a null status throws.
        if (svccstatus.equals("11")) {
            status.setText("待处理");
            title.setText("上报");
        } else if (svccstatus.equals("2")) {
            status.setText("处理中");
            title.setText("请援");
        } else if (svccstatus.equals("4")) {
            status.setText("处理中");
            title.setText("派工");
        } else if (svccstatus.equals("10")) {
            status.setText("处理中");
            title.setText("已出发");
        } else if (svccstatus.equals("6")) {
            status.setText("处理中");
            title.setText("开始");
        } else if (svccstatus.equals("7")) {
            status.setText("处理中");
            title.setText("完成");
        } else if (svccstatus.equals("8")) {
            status.setText("完成");
            title.setText("已评价");
        } else if (svccstatus.equals("20")) {
            status.setText("待处理");
            title.setText("推迟");
        }else if(svccstatus.equals("5")){
            status.setText("处理中");
            title.setText("催单");
        }
    }

    /**
     * Holds the popup shown last so that hidePopwindowSpiner can dismiss it; each show replaces
     * it.
     */
    private PopupWindow mPopwindow;

    /**
     * A new content view and adapter are built on every call; the popup drops down below the
     * anchor's parent, so view must sit inside a ViewGroup.
     */
    public void showPopwindowSpiner(Context context, List<String> list, View view, AdapterView.OnItemClickListener itemListener) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_layout1, null);
        ListView listView = convertView.findViewById(R.id.type_listview);
        PopwindowSpinerAdapter adapter = new PopwindowSpinerAdapter(context, list);
        listView.setAdapter(adapter);
        mPopwindow = PopwindowManager.showPopwindowSpiner(context, view, convertView);
        listView.setOnItemClickListener(itemListener);
        mPopwindow.showAsDropDown((ViewGroup) view.getParent());
    }

    /**
     * The reference is kept after dismiss; repeated calls do nothing because isShowing is then
     * false.
     */
    public void hidePopwindowSpiner() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
        }
    }

    /**
     * Hides the progress indicator on every response, but calls back only on success, so a failure
     * produces no callback.
     */
    private void getServiceList(final ServiceCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        JsonUtils.toJson(map);
        ServiceManager.getInstance().getOneService().getServiceList(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String result = (String) o;
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    Map map2 = MapUtils.getMap(map, "data");
                    // When "service_list" is missing the callback gets an empty list, and when
                    // "total" is missing it gets 0.
                    List<Map<String, Object>> orderList = (List<Map<String, Object>>) MapUtils.getObject(map2, "service_list", new ArrayList<>());
                    int total = MapUtils.getIntValue(map2, "total", 0);
                    callBack.onSucess(orderList, total);
                }
            }
        });
    }

    /**
     * 获取单据
     */
    public void getServiceList(Map<String, Object> paramMap, OnSucessBackInterface onSucessBackInterface) {
        // paramMap must really be a HashMap for this cast; on failure the callback gets a null
        // list and -1, so callers can tell failure by a negative total.
        AgHttpManager.getInstance().getAgEquipService().getServiceList((HashMap<String, Object>) paramMap, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    String result = (String) o;
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    Map map2 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> orderList = (List<Map<String, Object>>) MapUtils.getObject(map2, "service_list", new ArrayList<>());
                    int total = MapUtils.getIntValue(map2, "total", 0);
                    onSucessBackInterface.onSucess(orderList, total);
                } else {
                    onSucessBackInterface.onSucess(null, -1);
                }
            }
        });
    }

    /**
     * Callback used by the private getServiceList, which invokes only onSucess.
     */
    interface ServiceCallBack {
        void onSucess(List<Map<String, Object>> list, int total);

        void onFaild();
    }

}
