/*
 * Lets the user build a list of extra claim costs, or shows an already saved list read-only,
 * depending on the isCanWrite argument. onCreateView binds the views, then initData reads the
 * arguments and the cached cost kinds, initView fills the list and the fields, and initClick wires
 * the kind picker and add button only in edit mode. Picking a kind sets payouttypeid and switches
 * between the mileage block and the amount field. addOtherCostList then turns the form into a row
 * map in otherCostList, replacing any row with the same kind name, and getOtherCostData returns
 * the rows without that name.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.distributor.adapter.ActClaimDemageOtherCostAdapter;
import zalnemex.net.tyagco.distributor.adapter.CostKindAdapter;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.remind.entity.MyListView;

/**
 * 理赔录入-其它费用界面
 */

public class FraClaimDemageOtherCost extends Fragment implements View.OnClickListener {

    @BindView(R.id.ll_other_cost_edit_container)//编辑项容器
    LinearLayout llOtherCostEditContainer;
    @BindView(R.id.tv_other_cost_kind) //费用种类
    TextView tvOtherCostKind;
    @BindView(R.id.ll_other_cost_kind)
    LinearLayout llOtherCostKind;
    @BindView(R.id.rl_other_cost_money_container)//支出金额容器
    RelativeLayout rlOtherCostMoney;
    @BindView(R.id.et_other_cost_money)
    EditText etOtherCostMoney;
    @BindView(R.id.et_other_cost_mark)
    EditText etOtherCostMark;
    @BindView(R.id.et_other_cost_num)
    EditText etOtherCostNum;
    @BindView(R.id.et_other_cost_start_address)
    EditText etOtherCostStartAddress;
    @BindView(R.id.et_other_cost_end_address)
    EditText etOtherCostEndAddress;
    @BindView(R.id.ll_other_cost_course_container)//里程费用内容项容器
    LinearLayout llOtherCostCourse;
    @BindView(R.id.ll_other_cost_add)
    LinearLayout llOtherCostAdd;
    @BindView(R.id.lvs_other_cost_content)
    MyListView lvsOtherCostContent;

    Unbinder unbinder;
    /**
     * Cost-kind choices taken from the "payouttype" array of the cached JSON; it stays null when
     * the cached string is empty and is passed to the picker as it is.
     */
    private List<Map<String, Object>> repairData;
    private String[] costKind;
    private String getClaimFaultType = "";//查询所有出险原因/方式

    /**
     * Id of the kind last picked in the popup, normalised by StandardStr, and copied into every
     * row added or updated after that pick.
     */
    private String payouttypeid = "";//费用类型id

    private CostKindAdapter costKindAdapter;
    private ActClaimDemageOtherCostAdapter mCostAdapter;
    /**
     * Rows shown in the list; every change edits this same list in place and is followed by
     * notifyDataSetChanged.
     */
    List<Map<String, Object>> otherCostList;

    /**
     * Stays true when the fragment has no arguments.
     */
    private Boolean isCanWrite = true;//页面是否可输入
    /**
     * Read-only mode only: the saved detail whose "payouttypelist" entry fills the list.
     */
    private Map<String, Object> mapData = new HashMap<>();

    /**
     * Edit mode only: route data read for "distance", "origin" and "destination"; it is empty when
     * there are no arguments.
     */
    Map<String, Object> paramsMap = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_claim_demage_other_cost, null);
        // Binding must come first because initView and initClick use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initView, since isCanWrite, mapData and paramsMap decide what
        // initView shows.
        initData();
        initView();
        initClick();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; otherCostList and the other data fields survive.
        unbinder.unbind();
    }

    private void initData() {
        Bundle b = getArguments();
        if (b != null) {
            // getBoolean returns false when the key is absent, so a bundle without the flag gives
            // read-only mode.
            isCanWrite = b.getBoolean("isCanWrite");
        }
        if (isCanWrite) {
            //从缓存读取费用类型数据
            getClaimFaultType = TyagcoSharePreference.getInstance().getStringValue("getClaimFaultType");
            if (StringUtils.isNotEmpty(getClaimFaultType)) {
                // The map is case-insensitive, so "payouttype" matches the key in any casing.
                Map<String, Object> getClaimRepairData = JsonUtils.fromJsonToCaseInsensitiveMap(getClaimFaultType);

                // MapUtils.getObject falls back to an empty list when the key is missing.
                repairData = (List<Map<String, Object>>) MapUtils.getObject(getClaimRepairData, "payouttype", new ArrayList<Map<String, Object>>());
            }

            //出险地址信息
            if (b != null) {
                String mapstr = b.getString("mapStr");
                paramsMap = JsonUtils.fromJsonToCaseInsensitiveMap(mapstr);
            }

        } else {
            //详情直接取之前选中数据
            mapData = JsonUtils.fromJsonToCaseInsensitiveMap(b.getString("mapStr"));
        }
    }

    private void initView() {
        otherCostList = new ArrayList<>();
        mCostAdapter = new ActClaimDemageOtherCostAdapter(this, otherCostList, isCanWrite);
        lvsOtherCostContent.setAdapter(mCostAdapter);
        setPricePoint(etOtherCostMoney);
        if (!isCanWrite) {
            if (!mapData.isEmpty()) {
                // An empty list is used when the detail has no "payouttypelist".
                List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(mapData, "payouttypelist", new ArrayList<Map<String, Object>>());
                otherCostList.clear();
                otherCostList.addAll(list);
                mCostAdapter.notifyDataSetChanged();
            }
            //隐藏编辑控件
            llOtherCostEditContainer.setVisibility(View.GONE);
        } else {
            String distance = MapUtils.getString(paramsMap, "distance", "");//里程
            // The distance is shown followed by the kilometre unit, for example "12.5" becomes
            // "12.5公里".
            etOtherCostNum.setText(distance + "公里");
            String origin = MapUtils.getString(paramsMap, "origin", "");//始发地
            etOtherCostStartAddress.setText(origin);
            String destination = MapUtils.getString(paramsMap, "destination", "");// 目的地
            etOtherCostEndAddress.setText(destination);
            // The three route fields are display-only; the distance stored in a row comes from
            // paramsMap, not from this field's text.
            etOtherCostNum.setEnabled(false);
            etOtherCostStartAddress.setEnabled(false);
            etOtherCostEndAddress.setEnabled(false);
        }
    }

    private void initClick() {
        if (isCanWrite) {
            llOtherCostKind.setOnClickListener(this);
            llOtherCostAdd.setOnClickListener(this);
        }
    }

    /**
     * 弹出选择菜单
     */
    private void showPopwindowCompany(final TextView tv, final List<? extends Object> listObj, final int type) {
        // 设置要显示的view
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout, null);
        // 初始化一个展示气泡的对象
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        ListView listview = (ListView) view.findViewById(R.id.company_listview);
        LinearLayout pop_llone = (LinearLayout) view.findViewById(R.id.pop_llone);
        pop_llone.setVisibility(View.VISIBLE);
        listview.setVerticalScrollBarEnabled(false);
        WindowAdapter adapter = new WindowAdapter(getActivity(), (List<Map<String, Object>>) listObj, type, false);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String costName = "";
                Map<String, Object> map = (Map<String, Object>) listObj.get(i);
                // Only type 14 reads the cost fields; for any other type costName stays empty,
                // which takes the non-mileage branch below.
                if (type == 14) {
                    costName = MapUtils.getString(map, "pot_name", "");
                    String costId = MapUtils.getString(map, "pot_id", "");
                    payouttypeid = StandardStr(costId);
                }
                // The mileage kind shows the route block and hides the amount field, which also
                // makes addOtherCostList skip its amount check.
                if (costName.equals("里程费用")) {
                    llOtherCostCourse.setVisibility(View.VISIBLE);
                    rlOtherCostMoney.setVisibility(View.GONE);
                } else {
                    llOtherCostCourse.setVisibility(View.GONE);
                    rlOtherCostMoney.setVisibility(View.VISIBLE);
                }
                // Switching to a different kind clears amount and remark, while re-picking the
                // shown kind keeps them.
                if (!costName.equals(tv.getText().toString())){
                    etOtherCostMoney.setText("");
                    etOtherCostMark.setText("");
                }
                tv.setText(costName);
                mPopWindow.dismiss();
            }
        });

        // 在tv下方展示
        mPopWindow.showAsDropDown(tv);
    }

    private String StandardStr(String costId) {
        // Parses through double and truncates, so "3.0" gives "3" and "3.9" gives "3"; an empty or
        // null id gives "0", and non-numeric text throws NumberFormatException.
        int num = StringUtils.isNotEmpty(costId) ? (int) Double.parseDouble(costId) : 0;
        return num + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_other_cost_add:
                addOtherCostList();
                break;
            case R.id.ll_other_cost_kind://费用种类
                showPopwindowCompany(tvOtherCostKind, repairData, 14);
                break;
            case R.id.ll_other_cost_item_delete:
                // The view's tag must hold the row position as an Integer; it is passed to the
                // index form of remove.
                int position = (int) v.getTag();
                otherCostList.remove(position);
                mCostAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void addOtherCostList() {
        String costKind = tvOtherCostKind.getText().toString();
        String costAmount = etOtherCostMoney.getText().toString();
        String costMark = etOtherCostMark.getText().toString();
        if (StringUtils.isBlank(costKind)) {
            ToastUtil.makeText("请选择支出类型");
            return;
        }
        // The amount is required only while its field is visible, that is, not for the mileage
        // kind.
        if (rlOtherCostMoney.getVisibility() == View.VISIBLE && StringUtils.isBlank(costAmount)) {
            ToastUtil.makeText("请输入支出金额");
            return;
        }
        String km = "";
        String startAdress = "";
        String endAddress = "";
        // For kinds other than mileage, the distance and the two addresses stay empty strings in
        // the row.
        if (llOtherCostCourse.getVisibility() == View.VISIBLE) {
            km = MapUtils.getString(paramsMap, "distance", "");
            startAdress = etOtherCostStartAddress.getText().toString();
            endAddress = etOtherCostEndAddress.getText().toString();
        }

        // Rows are keyed by kind name: a row with the same payouttype is overwritten in place, so
        // rows added here hold at most one entry per name.
        for (Map<String, Object> map : otherCostList) {
            if (costKind.equals(map.get("payouttype"))) {
                map.put("payout", costAmount);
                map.put("remark", costMark);
                map.put("distance", km);
                map.put("start", startAdress);
                map.put("destination", endAddress);
                map.put("payouttypeid", payouttypeid);
                mCostAdapter.notifyDataSetChanged();
                clearViewData();
                return;
            }
        }
        // No row matched, so a new row with the same seven keys is appended.
        Map<String, Object> map = new HashMap<>();
        map.put("payouttype", costKind);
        map.put("payout", costAmount);
        map.put("remark", costMark);
        map.put("distance", km);
        map.put("start", startAdress);
        map.put("destination", endAddress);
        map.put("payouttypeid", payouttypeid);
        otherCostList.add(map);
        mCostAdapter.notifyDataSetChanged();
        clearViewData();
    }

    /**
     * Resets the form to the non-mileage state with no kind chosen; payouttypeid is left as it
     * was.
     */
    public void clearViewData() {
        tvOtherCostKind.setText("");
        etOtherCostMoney.setText("");
        etOtherCostMark.setText("");
        llOtherCostCourse.setVisibility(View.GONE);
        rlOtherCostMoney.setVisibility(View.VISIBLE);
    }

    /**
     * Builds new maps with six keys each, leaving out the "payouttype" display name; the values
     * are the stored objects themselves.
     */
    public List<Map<String, Object>> getOtherCostData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> map : otherCostList) {
            Map<String, Object> mp = new HashMap<>();
            mp.put("payouttypeid", map.get("payouttypeid"));
            mp.put("destination", map.get("destination"));
            mp.put("start", map.get("start"));
            mp.put("remark", map.get("remark"));
            mp.put("payout", map.get("payout"));
            mp.put("distance", map.get("distance"));
            list.add(mp);
        }
        return list;
    }


    /**
     * Always true, whatever the mode or list contents.
     */
    public Boolean getIsWriteNecessary() {
        return true;
    }

    //限制输入金额
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // With more than one digit after the point, the text is cut to one digit: for
                    // "12.34" the length is 5 and the point is at index 2, so 5-1-2=2 > 1 gives
                    // "12.3".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is put after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero not followed by a point collapses the text to "0": "05" becomes
                // "0", while "0.5" is left unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
