/*
 * Lists the account's machines in a pull-to-refresh list that can be filtered by search text,
 * department and terminal type and sorted by working hours, and opens detail or service screens
 * from its rows. Every filter change ends in doPullRefreshing. The pull-down callback then resets
 * to page 1 with a new adapter over dataList and calls initData, and pull-up raises the page and
 * calls initData again. initData turns the search box text into device, client-name and
 * hour-window parameters, sends them with the other filter fields, replaces or appends rows, and
 * calls closeWating to end the refresh. The account id, role and user type are read from shared
 * preferences in onCreateView and decide the one-key button's icon and action.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtils;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.equipment.adapter.FixingAdapter;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.OneserviceActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * Serves as the refresh listener for searchlistview and as the click listener for its own views.
 * The adapter is also given this fragment, and onClick handles the row ids adapter_jihao,
 * list_title_rl and adapter_chebox, reading the row index from each view's tag.
 */
public class FixingFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.seach_img_find)
    ImageView seachImgFind;
    @BindView(R.id.seach_tv_info)
    EditText seachTvInfo;
    @BindView(R.id.seach_img)
    ImageView seachImg;
    @BindView(R.id.fixing_ll_search)
    LinearLayout mFixingLlSearch;
    @BindView(R.id.company_txt)
    TextView companyTxt;
    @BindView(R.id.sort)
    ImageView sort;
    @BindView(R.id.fixing_llSort)
    LinearLayout mFixingLlSort;
    @BindView(R.id.searchlistview)
    PullToRefreshListView searchlistview;
    @BindView(R.id.onekey_img)
    ImageView onekeyImg;
    @BindView(R.id.onekey_rl)
    RelativeLayout onekeyRl;
    @BindView(R.id.fixing_type_Img)
    ImageView fixingTypeImg;
    @BindView(R.id.fixing_llmachine)
    LinearLayout fixingLlmachine;
    @BindView(R.id.numer)
    TextView numer;
    /**
     * Holds the rows of the current list, one map per machine. The same instance is handed to each
     * new FixingAdapter, so it is changed in place and followed by notifyDataSetChanged rather
     * than replaced. The checkbox handler writes a "selected" flag of "1" or "0" into each row.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private FixingAdapter fixingAdapter;
    /**
     * The 1-based page sent to the server. Pull-down sets it to 1 and pull-up raises it; after a
     * failed later page it is stepped back so the same page is requested again.
     */
    private int page;
    /**
     * Row count of the latest page response; closeWating compares it with 20 to decide whether
     * more pages exist.
     */
    private int loadCount = 0;
    /**
     * Index in dataList of the row last checked; the one-key action opens this row.
     */
    private int bPosition;
    /**
     * Search parameters sent by initData. curfewnDevice also keeps the last device text, so
     * initData can recognise the combined text built by the search dialog.
     */
    private String acntid = "";
    private String curfewnDevice;
    private String workhourbeg;
    private String workhourend;
    private String tmnltype = "";
    /**
     * Sort order sent with each request, holding only a workhour key of "1" or "0". The same value
     * is mirrored as an int into the static StringReplaceUtil.traMap.
     */
    private Map sortlist;
    private String saleid = ""; //    区域经销商ID
    private String clntname = ""; //    跟我相关的搜索字段 用户名
    private String workOrder = "";
    private String usertype = ""; //    用户类型
    /**
     * When true, the one-key button opens the service screen for the checked row; otherwise it
     * opens DynamicActivity.
     */
    private boolean isType = false;
    private boolean dongtai = false;
    private int roleid = 0;
    /**
     * Hours entered in the search dialog, or 0 when none were given or they could not be parsed. A
     * nonzero value lets initData treat the text device/hours as a combined query.
     */
    private int curfewTM;
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    /**
     * Departments for the dealer popup, filled by getDeptList. When there are several, an entry
     * with an empty dept_id is put first.
     */
    private List<Map<String, Object>> companyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixing, null);
        ButterKnife.bind(this, view);
        // A pending flag in Constants opens DynamicActivity once; the flag is cleared first so the
        // next view creation does not open it again.
        if (Constants.XIAOXITAG.equals("1")) {
            Constants.XIAOXITAG = "";
            Intent intet1 = new Intent(getActivity(), DynamicActivity.class);
            startActivity(intet1);
        }
        // Account id, role and user type must be read before the role switch, and before
        // getDeptList, which sends acntid.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        dongtai = TyagcoSharePreference.getInstance().getBooleanValue("dongtai");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
        onekeyRl.setVisibility(View.GONE);
        // Roles 1 to 4 get the service action and hide the order count. Roles 6 and 7 keep isType
        // false and leave the icon and count visibility as the layout has them. Any other role
        // shows the count and gets the personal icon chosen by usertype.
        switch (roleid) {
            case 1:
            case 2:
            case 3:
            case 4:
                isType = true;
                numer.setVisibility(View.GONE);
                onekeyImg.setImageResource(R.mipmap.icon_yijianfuwu);
                break;
            case 6:
            case 7:
                break;
            default:
                isType = false;
                numer.setVisibility(View.VISIBLE);
                if (usertype.equals("1")) {
                    onekeyImg.setImageResource(R.mipmap.icon_wodegongzuo);
                } else {
                    onekeyImg.setImageResource(R.mipmap.icon_wodebaoxiu);
                }
                break;
        }
        // initView starts the first refresh, so the role fields above must already be set;
        // getDeptList then loads the department filter alongside it.
        initView();
        initOnClick();
        getDeptList();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The default sort is workhour "1"; the sort click handler flips it between "1" and "0".
        sortlist = new HashMap();
        sortlist.put("workhour", "1");
        StringReplaceUtil.traMap.put("workhour", 1);

        companyTxt.setOnClickListener(this);
        mFixingLlSort.setOnClickListener(this);
        searchlistview.setPullLoadEnabled(true);
        searchlistview.setOnRefreshListener(this);
        searchlistview.setFocusable(true);
        searchlistview.setFocusableInTouchMode(true);
        searchlistview.requestFocus();
        searchlistview.requestFocusFromTouch();
        // Starts a pull-down refresh after 200 ms, which triggers onPullDownToRefresh and the
        // first load.
        searchlistview.doPullRefreshing(true, 200);

        onekeyImg.setOnClickListener(this);
        fixingLlmachine.setOnClickListener(this);
        seachImg.setOnClickListener(this);
        mFixingLlSearch.setOnClickListener(this);
    }

    private void initOnClick() {
        seachTvInfo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the search box hides the soft keyboard and reloads from page 1.
                // Returning false leaves the key to the EditText's default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchlistview.doPullRefreshing(true, 200);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onekey_img://一键服务
                // In service mode a row must be checked first. The loop only checks that some row
                // has selected "1", while the row actually opened is dataList.get(bPosition).
                if (isType) {
                    boolean tip = false;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (MapUtils.getString(dataList.get(i), "selected", "").equals("1")) {
                            tip = true;
                        }
                    }
                    if (!tip) {
                        ToastUtils.show(getActivity(), "请选择一台机器");
                        return;
                    }
                    if (dataList.size() > 0 || dataList != null) {
                        Map<String, Object> map = dataList.get(bPosition);
                        Intent intent = new Intent(getActivity(), OneserviceActivity.class);
                        // The whole row map is passed to OneserviceActivity as a JSON string under
                        // jsonData.
                        intent.putExtra("jsonData", JsonUtils.toJson(map));
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), DynamicActivity.class));
                }
                break;
            case R.id.adapter_jihao://基础信息
            case R.id.list_title_rl:
                // The adapter must set the row index as an Integer tag on these views. A
                // vclserialid ending in "7", such as "A17", opens FixboardAddActivity; any other
                // value opens FixboardActivity. Both receive the row's vcl_id.
                int position = (int) v.getTag();
                if (((String) dataList.get(position).get("vclserialid")).endsWith("7")) {
                    Intent intent = new Intent(getActivity(), FixboardAddActivity.class);
                    intent.putExtra("vcl_id", (String) dataList.get(position).get("vcl_id"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FixboardActivity.class);
                    intent.putExtra("vcl_id", (String) dataList.get(position).get("vcl_id"));
                    startActivity(intent);
                }
                break;
            case R.id.company_txt:
                // companyList has more than one entry only when the server returned two or more
                // departments, so with a single department no popup is shown.
                if (companyList.size() > 1) {
                    showPopwindowCompany();
                }
                break;
            case R.id.adapter_chebox:
                // Selection is single: the tapped row toggles and every other row is cleared.
                // Checking a row records it in bPosition and enables the service action.
                // Unchecking it disables the action only for roles 5 and 0; other roles keep
                // whatever isType they had.
                int postion = (Integer) v.getTag();
                String selected = MapUtils.getString(dataList.get(postion), "selected", "0");
                for (int i = 0; i < dataList.size(); i++) {
                    if (postion == i) {
                        if (selected.equals("0")) {// 选中  取消
                            dataList.get(i).put("selected", "1");
                            bPosition = i;
                            isType = true;
                        } else {
                            dataList.get(i).put("selected", "0");
                            if (roleid == 5 || roleid == 0) {
                                isType = false;
                            }
                        }
                    } else {
                        dataList.get(i).put("selected", "0");
                    }
                }
                // The icon follows the new isType, with usertype "1" choosing between the two
                // personal icons as in onCreateView.
                if (isType) {
                    onekeyImg.setImageResource(R.mipmap.icon_yijianfuwu);
                } else {
                    if (usertype.equals("1")) {
                        onekeyImg.setImageResource(R.mipmap.icon_wodegongzuo);
                    } else {
                        onekeyImg.setImageResource(R.mipmap.icon_wodebaoxiu);
                    }
                }

                fixingAdapter.notifyDataSetChanged();
                break;
            case R.id.fixing_llSort:
                // Flips the order: "1" becomes "0" with the jiang icon, and anything else becomes
                // "1" with the sheng icon. The list then reloads from page 1 even when sortlist is
                // empty.
                if (sortlist.size() != 0) {
                    if (MapUtils.getString(sortlist, "workhour").equals("1")) {
                        sortlist.clear();
                        sortlist.put("workhour", "0");
                        StringReplaceUtil.traMap.put("workhour", 0);
                        sort.setImageResource(R.mipmap.jiang);
                    } else {
                        sortlist.clear();
                        sortlist.put("workhour", "1");
                        StringReplaceUtil.traMap.put("workhour", 1);
                        sort.setImageResource(R.mipmap.sheng);
                    }
                }
                searchlistview.doPullRefreshing(true, 200);
                break;
            case R.id.fixing_llmachine:
                // The popup is sized to the first child of the tapped layout.
                LinearLayout linearLayout = (LinearLayout) v;
                showPopwindowType(linearLayout.getChildAt(0));
                break;
            case R.id.seach_img:
                searchlistview.doPullRefreshing(true, 200);
                break;
            case R.id.fixing_ll_search:
                // Opens the device and hours search dialog.
                showDialog();
                break;
        }
    }

    /**
     * Shows a progress indicator, requests the departments of acntid and hides the indicator when
     * the answer arrives. On failure nothing else changes.
     */
    private void getDeptList() {
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(final ServiceResult result, Object data) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    companyList.clear();
                    // The response is parsed case-insensitively, so the data and deptlist lookups
                    // do not depend on key case. A missing deptlist becomes an empty list.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> mapData = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> deptlist = (List<Map<String, Object>>) MapUtils.getObject(mapData, "deptlist", new ArrayList());
                    Map<String, Object> exception = new HashMap<>();
                    // With two or more departments, an extra entry with an empty dept_id is put
                    // first and its label is shown. With exactly one, that department is shown
                    // alone. With none, companyList stays empty and the label is left untouched.
                    if (deptlist.size() > 1) {
                        exception.put("dept_name", "全部");
                        exception.put("dept_id", "");
                        companyList.add(exception);
                        companyList.addAll(deptlist);
                        companyTxt.setText("全部");
                    } else if (deptlist.size() == 1) {
                        companyList.addAll(deptlist);
                        companyTxt.setText(MapUtils.getString(companyList.get(0), "dept_name", ""));
                    }
                }
            }
        });
    }

    //  区域经销商选择
    private void showPopwindowCompany() {
        // Drop-down under companyTxt that lists companyList. Setting a background drawable
        // together with outside-touchable lets a tap outside close it.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        ListView listview = (ListView) contentView.findViewById(R.id.company_listview);
        LinearLayout pop = (LinearLayout) contentView.findViewById(R.id.pop_llone);
        pop.setVisibility(View.VISIBLE);
        listview.setVerticalScrollBarEnabled(false);
        WindowAdapter adapter = new WindowAdapter(getActivity(), companyList, 1, true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen dept_id becomes saleid for the next request, so the leading entry
                // sends an empty saleid.
                Map<String, Object> map = companyList.get(position);
                String dept_name = MapUtils.getString(map, "dept_name", "");
                saleid = MapUtils.getString(map, "dept_id", "");
                companyTxt.setText(dept_name);
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(companyTxt);
    }

    //  终端类型筛选
    private void showPopwindowType(View view) {
        // The popup width comes from the measured width of the passed view, so that view must
        // already be laid out.
        ViewGroup group = (ViewGroup) view;
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_type, null);
        int width = group.getMeasuredWidth();
        final PopupWindow mPopWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setContentView(contentView);
        mPopWindow.setOutsideTouchable(true);
        TextView pop_quanbu = (TextView) contentView.findViewById(R.id.pop_quanbu);
        TextView pop_c = (TextView) contentView.findViewById(R.id.pop_c);
        TextView pop_m = (TextView) contentView.findViewById(R.id.pop_m);
        TextView pop_n = (TextView) contentView.findViewById(R.id.pop_n);
        // The four options set tmnltype to "", "1", "2" or "3", reload from page 1 and close the
        // popup.
        pop_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "1";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "2";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "3";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(group);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
    }

    /**
     * Offers the same four options as the view-based version, but this popup wraps its content and
     * is anchored under fixingTypeImg.
     */
    private void showPopwindowType() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_type, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setContentView(contentView);
        mPopWindow.setOutsideTouchable(true);

        TextView pop_quanbu = (TextView) contentView.findViewById(R.id.pop_quanbu);
        TextView pop_c = (TextView) contentView.findViewById(R.id.pop_c);
        TextView pop_m = (TextView) contentView.findViewById(R.id.pop_m);
        TextView pop_n = (TextView) contentView.findViewById(R.id.pop_n);
        pop_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "1";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "2";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        pop_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmnltype = "3";
                searchlistview.doPullRefreshing(true, 200);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(fixingTypeImg);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
    }

    /**
     * Returns true only for a non-empty string whose every character counts as a digit to
     * Character.isDigit. For example, "80" gives true, while "8a" and "" give false.
     */
    public boolean isLetterDigit(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return str.length() > 0;
    }

    /**
     * Builds the query from the search box text alone. Blank text clears all search fields. Text
     * equal to curfewnDevice + "/" + curfewTM, such as "AB12/80", sets clntname to AB12 with hours
     * 60 to 100. All-digit text such as "80" sets hours 60 to 100 and also uses "80" as device and
     * clntname. Any other text is used as device and clntname with no hour window.
     */
    private void initData() {
        String curfewnDevicestr = seachTvInfo.getText().toString();
        if (StringUtil.isBlank(curfewnDevicestr)) {
            curfewnDevice = "";
            clntname = "";
            workhourbeg = null;
            workhourend = null;
        } else if (curfewTM != 0 && curfewnDevicestr.equals(curfewnDevice + "/" + curfewTM)) {
            clntname = curfewnDevice;
            workhourend = "" + (curfewTM + 20);
            workhourbeg = "" + (curfewTM - 20);
        } else if (isLetterDigit(curfewnDevicestr)) {
            try {
                // Digit strings beyond int range, such as "12345678901", throw here and fall back
                // to a device-only search.
                int i = Integer.valueOf(curfewnDevicestr);
                workhourend = "" + (i + 20);
                workhourbeg = "" + (i - 20);
            } catch (NumberFormatException e) {
                // too long to be an hour count, search by machine number only
                workhourbeg = null;
                workhourend = null;
            }
            curfewnDevice = curfewnDevicestr;
            clntname = curfewnDevicestr;
        } else {
            curfewnDevice = curfewnDevicestr;
            clntname = curfewnDevicestr;
            workhourbeg = null;
            workhourend = null;
        }

        // sortlist, page, tmnltype and saleid are read at call time, so handlers must change them
        // before triggering a refresh.
        ServiceManager.getInstance().getEquipService().FixingList(acntid, curfewnDevice, workhourbeg, workhourend,
                sortlist, page, tmnltype, saleid, clntname, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object data) {
                        if (result.isSuccess()) {
                            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            Map<String, Object> mapData = MapUtils.getMap(map, "data");
                            List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(mapData, "vcl_list", new ArrayList());
                            int workORder = MapUtils.getIntValue(mapData, "workOrder", 0);
                            // Rows come from data.vcl_list, which defaults to an empty list;
                            // workOrder is the count shown in numer.
                            loadCount = list.size();
                            // Page 1 replaces the rows and resets the one-key mode and icon by
                            // role; unlike onCreateView, roles 6 and 7 fall to the default branch
                            // here. Later pages append their rows.
                            if (page == 1) {
                                dataList.clear();
                                dataList.addAll(list);
                                switch (roleid) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        isType = true;
                                        onekeyImg.setImageResource(R.mipmap.icon_yijianfuwu);
                                        break;
                                    default:
                                        isType = false;
                                        if (usertype.equals("1")) {
                                            onekeyImg.setImageResource(R.mipmap.icon_wodegongzuo);
                                        } else {
                                            onekeyImg.setImageResource(R.mipmap.icon_wodebaoxiu);
                                        }
                                        break;
                                }
                            } else {
                                dataList.addAll(list);
                            }
                            // Roles 1 to 4 never show the count; other roles show it only when it
                            // is above 0.
                            switch (roleid) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    numer.setVisibility(View.GONE);
                                    break;
                                default:
                                    if (workORder > 0) {
                                        numer.setText("" + workORder);
                                        numer.setVisibility(View.VISIBLE);
                                    } else {
                                        numer.setVisibility(View.GONE);
                                    }
                                    break;
                            }

                            fixingAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                        }
                        // Runs on both success and failure, so the refresh indicator stops either
                        // way.
                        closeWating();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull-down starts at page 1, with a fresh adapter over the cleared dataList, before
        // loading.
        dataList.clear();
        page = 1;
        fixingAdapter = new FixingAdapter(this, dataList, roleid);
        searchlistview.setAdapter(fixingAdapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the next page; the response appends to dataList.
        page++;
        initData();
    }

    /**
     * Ends both refresh animations. A page of under 20 rows, such as 12, with some rows already
     * loaded marks the end of data. A page of 20 leaves loading enabled, and an empty dataList
     * leaves the state unchanged.
     */
    public void closeWating() {
        searchlistview.onPullDownRefreshComplete();
        searchlistview.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            searchlistview.setHasMoreData(false);
        }
    }

    /**
     * Builds a dialog whose search button stores the device text and hours, writes them into the
     * search box in the form initData parses, and reloads the list. The reset button only closes
     * the dialog.
     */
    private Dialog showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fixfragment_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();
        TextView search = (TextView) view.findViewById(R.id.search);
        TextView reset = (TextView) view.findViewById(R.id.reset);
        final EditText search_edit = (EditText) view.findViewById(R.id.search_edit);
        final EditText time_start_edit = (EditText) view.findViewById(R.id.time_start_edit);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                curfewnDevice = search_edit.getText().toString();
                // A non-blank hours entry gives a window of plus or minus 20 around it, e.g. 80
                // gives 60 to 100; curfewTM 0 then means no usable hours were given.
                if (!StringUtil.isBlank(time_start_edit.getText().toString())) {
                    try {
                        curfewTM = Integer.valueOf(time_start_edit.getText().toString());
                        workhourend = "" + (curfewTM + 20);
                        workhourbeg = "" + (curfewTM - 20);
                    } catch (NumberFormatException e) {
                        curfewTM = 0;
                        workhourend = null;
                        workhourbeg = null;
                    }
                } else {
                    curfewTM = 0;
                    workhourend = null;
                    workhourbeg = null;
                }
                // The search box text decides the next query. Hours alone, such as 80, become
                // "80". No hours gives the device text alone. Both, such as AB12 and 80, become
                // "AB12/80", which initData recognises through curfewnDevice and curfewTM and from
                // which it recomputes the hour window.
                if (StringUtil.isBlank(curfewnDevice) && curfewTM != 0) {
                    seachTvInfo.setText("" + curfewTM);
                } else if (curfewTM == 0) {
                    seachTvInfo.setText(curfewnDevice);
                } else if (curfewTM == 0 && StringUtil.isBlank(curfewnDevice)) {
                    seachTvInfo.setHint("机号/工作小时数");
                } else {
                    seachTvInfo.setText(curfewnDevice + "/" + curfewTM);
                }
                searchlistview.doPullRefreshing(true, 200);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, in addition to the refresh started
        // in initView.
        searchlistview.doPullRefreshing(true, 200);
    }
}
