/*
 * A Fragment that keeps a list of hour rows, each holding a type name, hour count and optional
 * reason, and either lets the user edit it or shows it read-only. onCreateView binds the views,
 * then runs initData, initView and initClick in that order. initData chooses the mode from the
 * arguments and loads either the type options from a preference JSON string or the saved rows from
 * "mapStr". In edit mode, the pop-up pickers fill the type and reason text and their ids, and the
 * add button inserts a row into hourListData or replaces one. The host reads the rows back through
 * getHourDetailDatas.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.distributor.adapter.ActClaimDemageAddHourAdapter;
import zalnemex.net.tyagco.distributor.util.ParamsData;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.remind.entity.MyListView;

/***理赔索赔定版工时code信息***/
public class FraClaimDemageHourDetail extends Fragment implements View.OnClickListener {

    /**
     * Holds the view bindings so onDestroyView can release them.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_hour_code_edit_container)
    LinearLayout llHourCodeEditContainer;
    @BindView(R.id.tv_hour_code_hour_kind)
    TextView tvHourCodeHourKind;
    @BindView(R.id.ll_hour_code_hour_kind)
    LinearLayout llHourCodeHourKind;
    @BindView(R.id.rl_yuanyin)
    RelativeLayout rlYuanyin;
    @BindView(R.id.ed_hour_code_hour_num)
    EditText edHourCodeHourNum;
    @BindView(R.id.tv_hour_code_reason)
    TextView tvHourCodeReason;
    @BindView(R.id.ll_hour_code_reason)
    LinearLayout llHourCodeReason;
    @BindView(R.id.ll_hour_code_add)
    LinearLayout llHourCodeAdd;
    @BindView(R.id.lv_cd_hour_code_list)
    MyListView hourListView;
    @BindView(R.id.tv_fra_claim_demage_hour_operate)
    TextView tvOperateTitle; // 操作列标题

    /**
     * The adapter renders this same list instance, so it is only ever changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> hourListData;     //展示的工时即数据
    private ActClaimDemageAddHourAdapter mHourAdapter;

    /**
     * Type options for the picker; each map is read for "mt_type", "mt_id" and a nested
     * "mt_reason" list.
     */
    private List<Map<String, Object>> hourKindData = new ArrayList<>();
    /**
     * Ids of the last picked type and reason; they are copied into a row when add is pressed.
     */
    private String manhourtypeid = "";
    private String manhourreasonid = "";
    /**原因数据**/
    private List<Map<String, Object>> reasonData;

    private Map<String, Object> mapData = new HashMap<>(); // 装载传入的数据;

    /**
     * Stays true when no arguments are passed, so a missing Bundle means edit mode.
     */
    private Boolean isCanWrite = true;

    ArrayList<Map<String, Object>> mapItem;
    private ArrayList<Map<String, Object>> hourTypes;//工时类型

    String getClaimOtherType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*实例化FrmLayout*/
        View view = inflater.inflate(R.layout.fra_claim_demage_hour_code, null);
        /*绑定*/
        unbinder = ButterKnife.bind(this, view);
        // initData must run first because initView builds the adapter from hourListData and
        // isCanWrite.
        initData();
        initView();
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() { // 初始化数据源
        hourListData = new ArrayList<>();
        Bundle b = this.getArguments();
        if (b != null) {
            // Bundle.getBoolean returns false for an absent key, so a Bundle without "isCanWrite"
            // gives read-only mode.
            isCanWrite = b.getBoolean("isCanWrite");
        }
        if (isCanWrite) { //新建
            // 工时信息
            getClaimOtherType = TyagcoSharePreference.getInstance().getStringValue("getClaimOtherType");
            // If the preference is empty, hourKindData stays an empty list and the type picker
            // shows nothing.
            if (StringUtils.isNotEmpty(getClaimOtherType)) {
                Map<String, Object> claimOtherMap = JsonUtils.fromJsonToCaseInsensitiveMap(getClaimOtherType);
                //生成工时类型的List
                hourTypes = (ArrayList<Map<String, Object>>) MapUtils.getObject(claimOtherMap, "manhourtype", new ArrayList<Map<String, Object>>());
                //生成工时类型下拉选择的List
                hourKindData = (ArrayList<Map<String, Object>>) MapUtils.getObject(claimOtherMap, "manhourtype", new ArrayList<Map<String, Object>>());
            }
        } else {//查看
            // This branch is reached only when a Bundle was present, because isCanWrite can turn
            // false only from it.
            mapData = JsonUtils.fromJsonToCaseInsensitiveMap(b.getString("mapStr"));
        }
    }

    private void initView() {
        mHourAdapter = new ActClaimDemageAddHourAdapter(this, hourListData, isCanWrite);
        hourListView.setAdapter(mHourAdapter);
        if (!isCanWrite) { // 查看
            if (!mapData.isEmpty()) { // 当有数据时
                llHourCodeEditContainer.setVisibility(View.GONE);
                // Saved rows under "manhourtypelist" are copied into the shared list rather than
                // replacing it, so the adapter still sees them.
                List<Map<String, Object>> lists = (List<Map<String, Object>>) MapUtils.getObject(mapData, "manhourtypelist", new ArrayList<Map<String, Object>>());
                hourListData.clear();
                hourListData.addAll(lists);
                mHourAdapter.notifyDataSetChanged();
            }
            tvOperateTitle.setVisibility(View.GONE); // 隐藏操作列的标题
            edHourCodeHourNum.setEnabled(false);
        } else { //新建,修改
            llHourCodeEditContainer.setVisibility(View.VISIBLE);
            // 控制小数点位数
            ParamsData.setPricePoint(edHourCodeHourNum);
        }
    }

    private void initClick() {
        if (isCanWrite) {
            // Listeners are set only in edit mode, so taps do nothing in read-only mode.
            llHourCodeHourKind.setOnClickListener(this);
            llHourCodeReason.setOnClickListener(this);
            llHourCodeAdd.setOnClickListener(this);
        }
    }

    /**
     * 显示选择列表的PopWindow（工时类型或原因）
     **/
    private void showPopwindowCompany(final TextView tv, List<? extends Object> data, final int type) {
        LayoutInflater inflater = LayoutInflater.from(FraClaimDemageHourDetail.this.getActivity());
        //加载弹窗布局
        final View popView = inflater.inflate(R.layout.popwindow_layout, null);
        /** 构造一个PopupWindow，参数依次是加载的View，宽高 */
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        // A non-null background together with outside-touchable lets a touch outside the pop-up
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部可关闭
        mPopWindow.setOutsideTouchable(true);
        //设置可以获得焦点
        mPopWindow.setFocusable(true);

        ListView listView = (ListView) popView.findViewById(R.id.company_listview);
        LinearLayout ll_windowone = (LinearLayout) popView.findViewById(R.id.pop_llone);
        ll_windowone.setVisibility(View.VISIBLE);

        // 禁用scrollbar的显示
        listView.setVerticalScrollBarEnabled(false);

        // The type code (10 for hour type, 11 for reason) goes to the adapter and also decides
        // which keys the click handler reads.
        WindowAdapter mWindowAdapter = new WindowAdapter(FraClaimDemageHourDetail.this.getActivity(), (List<Map<String, Object>>) data, type, false);
        listView.setAdapter(mWindowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                Map<String, Object> map = (Map<String, Object>) adapter.getItem(position);

                String showName = "";
                if (type == 10) { // 工时类型
                    showName = MapUtils.getString(map, "mt_type", "");
                    // Choosing the same type name again keeps the chosen reason; choosing a
                    // different one clears both the reason text and its id.
                    if (!showName.equals(tvHourCodeHourKind.getText().toString())) { // 若不相同，则清空原因
                        tvHourCodeReason.setText("");
                        manhourreasonid = "";
                    }
                    manhourtypeid = MapUtils.getString(map, "mt_id", "");
                    reasonData = (List<Map<String, Object>>) MapUtils.getObject(map, "mt_reason", new ArrayList<Map<String, Object>>());
                    // The reason row is shown only when the type has reasons, and the add handler
                    // requires a reason only while that row is visible.
                    if (reasonData.size() > 0) {
                        rlYuanyin.setVisibility(View.VISIBLE);
                    } else {
                        rlYuanyin.setVisibility(View.GONE);
                    }
                } else if (type == 11) { // 原因
                    showName = MapUtils.getString(map, "mr_reason", "");
                    manhourreasonid = MapUtils.getString(map, "mr_id", "");
                }

                tv.setText(showName);
                /** 销毁PopWindow */
                mPopWindow.dismiss();
            }
        });
        /** 设置PopWindow的父窗口 ，从button的下面弹出*/
        mPopWindow.showAsDropDown(tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hour_code_hour_kind: // 工时类型
                showPopwindowCompany(tvHourCodeHourKind, hourKindData, 10);
                break;
            case R.id.ll_hour_code_reason: // 原因
                // Blocks the reason picker until a type that has reasons has been chosen.
                if (reasonData == null || reasonData.isEmpty()) {
                    ToastUtil.makeText("请选择工时类型");
                    return;
                }
                showPopwindowCompany(tvHourCodeReason, reasonData, 11);
                break;
            case R.id.ll_hour_code_add: // add
                String kindStr = tvHourCodeHourKind.getText().toString();
                String manhourStr = edHourCodeHourNum.getText().toString();
                if (StringUtils.isBlank(kindStr)) {
                    ToastUtil.makeText("请选择工时类型");
                    return;
                }

                if (StringUtils.isBlank(manhourStr)) {
                    ToastUtil.makeText("请输入工时");
                    return;
                }

                String yuanyinStr = "";
                // For example, a type with no "mt_reason" entries leaves the row hidden, so the
                // row is stored with an empty reason.
                if (rlYuanyin.getVisibility() == View.VISIBLE) { // 原因能见到
                    yuanyinStr = tvHourCodeReason.getText().toString().trim();
                    if (StringUtil.isBlank(yuanyinStr)) {
                        ToastUtil.makeText("请选择原因");
                        return;
                    }
                }

                // 进行重复的判断
                for (Map<String, Object> map : hourListData) {
                    // Rows are keyed by type name: if "A" with 2 hours is listed and "A" is added
                    // with 3, that row is updated to 3 and no second row appears.
                    if (kindStr.equals(map.get("manhourtype"))) { // 替换之前的数据
                        map.put("repairhours", manhourStr);
                        map.put("manhourreason", yuanyinStr);
                        map.put("manhourtypeid", manhourtypeid);
                        map.put("manhourreasonid", manhourreasonid);
                        mHourAdapter.notifyDataSetChanged(); // 刷新
                        // 进行清空选中
                        clearViewData();
                        return;
                    }
                }

                Map<String, Object> mapObject = new HashMap<>();
                mapObject.put("manhourtype", kindStr);
                mapObject.put("manhourtypeid", manhourtypeid);
                mapObject.put("repairhours", manhourStr);
                mapObject.put("manhourreasonid", manhourreasonid);
                mapObject.put("manhourreason", yuanyinStr);
                hourListData.add(mapObject);
                mHourAdapter.notifyDataSetChanged(); // 刷新
                // 进行清空选中
                clearViewData();

                break;
            case R.id.tv_hour_code_item_delete: // 删除item
                // The clicked view's tag must hold the row index as an Integer; unboxing a null
                // tag throws.
                int position = (int) v.getTag();
                hourListData.remove(position);
                mHourAdapter.notifyDataSetChanged(); // 刷新
                break;
            default:
                break;
        }
    }

    /**
     * 清空控件
     **/
    private void clearViewData() {
        edHourCodeHourNum.setText("");
        tvHourCodeHourKind.setText("");
        tvHourCodeReason.setText("");
        // Hiding the reason row again means the next add needs no reason until a type with reasons
        // is picked.
        rlYuanyin.setVisibility(View.GONE);
    }

    /**
     * 空文本进行转换
     **/
    private String StandardStr(String orign) {
        int num = 0;
        if (StringUtils.isNotEmpty(orign)) {
            // Truncates toward zero, so "2.7" becomes "2"; null or "" gives "0", and non-numeric
            // text throws NumberFormatException.
            num = (int) Double.parseDouble(orign);
        }
        return num + "";
    }

    /**
     * 获取当前输入的工时数据
     **/
    public Map<String, Object> getHourDetailData() {
        // Reads the editor fields and the last picked type id, not the list rows.
        Map<String, Object> partDetail = new HashMap<>();
        partDetail.put("manhourtypeid", manhourtypeid);
        partDetail.put("repairhours", edHourCodeHourNum.getText().toString().trim());
        return partDetail;
    }

    /**
     * 获取工时列表数据
     **/
    public List<Map<String, Object>> getHourDetailDatas() {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map<String, Object> hourMp : hourListData) {
            Map<String, Object> manhourTypeMap = new HashMap<>();
            // MapUtils.getIntValue parses a string id, so "12" becomes 12, while an empty or
            // missing id becomes 0.
            manhourTypeMap.put("manhourtypeid", MapUtils.getIntValue(hourMp, "manhourtypeid"));
            manhourTypeMap.put("manhourreasonid", MapUtils.getIntValue(hourMp, "manhourreasonid"));
            manhourTypeMap.put("manhourtype", hourMp.get("manhourtype"));
            manhourTypeMap.put("repairhours", hourMp.get("repairhours"));
            manhourTypeMap.put("manhourreason", hourMp.get("manhourreason"));
            lists.add(manhourTypeMap);
        }
        return lists;
    }

    /**
     * 是否必须填写
     **/
    public Boolean getIsWriteNecessary() {
        return true;
    }

}
