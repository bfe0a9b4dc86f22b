/*
 * Shows a damage-claim fault-code form as a Fragment in one of two modes, chosen by the
 * "isCanWrite" argument. In editable mode it reads seven option lists from a JSON string in shared
 * preferences, opens a drop-down popup for each field, and stores the chosen entry's id as a
 * whole-number string in a per-field id field. The host can call getIsWriteNecessary to check that
 * every field is filled, then getFaultCodeData to collect the part name and ids. In read-only mode
 * it fills the form from a JSON map passed in the arguments and sets no click handlers.
 * onCreateView runs initData before initView and initClick because both read the mode that
 * initData sets.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import zalnemex.net.tyagco.distributor.util.NoChinseValueFilter;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;

public class FraClaimDemageFaultCode extends Fragment implements View.OnClickListener {
    @BindView(R.id.et_fault_code_name)
    EditText etFaultCodeName;
    @BindView(R.id.ll_fault_code_grade)
    LinearLayout llFaultCodeGrade;
    @BindView(R.id.ll_fault_code_large_kind)
    LinearLayout llFaultCodeLargeKind;
    @BindView(R.id.ll_fault_code_small_kind)
    LinearLayout llFaultCodeSmallKind;
    @BindView(R.id.ll_fault_code_fault_code)
    LinearLayout llFaultCodeFaultCode;
    @BindView(R.id.ll_fault_code_symptom)
    LinearLayout llFaultCodeSymptom;
    @BindView(R.id.ll_fault_code_reason)
    LinearLayout llFaultCodeReason;
    @BindView(R.id.ll_fault_code_repair)
    LinearLayout llFaultCodeRepair;


    @BindView(R.id.et_fault_code_grade)
    TextView etFaultCodeGrade;
    @BindView(R.id.et_fault_code_large_kind)
    TextView etFaultCodeLargeKind;
    @BindView(R.id.et_fault_code_small_kind)
    TextView etFaultCodeSmallKind;
    @BindView(R.id.et_fault_code_fault_code)
    TextView etFaultCodeFaultCode;
    @BindView(R.id.et_fault_code_symptom)
    TextView etFaultCodeSymptom;
    @BindView(R.id.et_fault_code_reason)
    TextView etFaultCodeReason;
    @BindView(R.id.et_fault_code_repair)
    TextView etFaultCodeRepair;

    /**
     * Raw JSON text read from preferences under the key "getClaimFaultType"; it is kept only so it
     * can be parsed into the lists below.
     */
    private String getClaimFaultType = "";
    /**
     * Each list entry is a map read by showPopwindowCompany under type-specific name and id keys.
     * These lists stay null in read-only mode or when the preference string is empty.
     */
    private List<Map<String, Object>> faultGradeData;    // 故障等级
    private List<Map<String, Object>> largeData;    // 零件部位/大类
    private List<Map<String, Object>> smallData;    // 小类
    private List<Map<String, Object>> codeData;   // 故障代码
    private List<Map<String, Object>> symptomData;    // 症状
    private List<Map<String, Object>> reasonData; // 原因
    private List<Map<String, Object>> repairData; // 维修
    /**
     * Chosen ids for each field, empty until a popup item is picked; getIsWriteNecessary treats
     * blank as "not chosen". In read-only mode nothing sets them, so getFaultCodeData returns them
     * empty.
     */
    String faultgradeid = "";
    String partlargetypeid = "";
    String partsmalltypeid = "";
    String faultcodeid = "";
    String symptomid = "";
    String faultreasonid = "";
    String faultrepairid = "";
    /**
     * Defaults to editable and is changed only when arguments are present.
     */
    private Boolean isCanWrite = true;
    /**
     * Starts empty so initView skips the fill when no map was passed.
     */
    private Map<String, Object> mapParamsData = new HashMap<>();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_claim_demage_fault_code, null);
        // Binding must run before initView, which uses the bound views; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initClick();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle args = getArguments();
        if (null != args) {
            // Bundle.getBoolean gives false for a missing key, so arguments without "isCanWrite"
            // put the form in read-only mode.
            isCanWrite = args.getBoolean("isCanWrite");
        }
        if (isCanWrite) {
            getClaimFaultType = TyagcoSharePreference.getInstance().getStringValue("getClaimFaultType");
            if (StringUtils.isNotEmpty(getClaimFaultType)) {
                // The case-insensitive map lets the JSON keys match regardless of letter case.
                Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(getClaimFaultType);
                // A missing key yields an empty list instead of null, so the popup still opens
                // with no rows.
                faultGradeData = (List<Map<String, Object>>) MapUtils.getObject(map, "faultgrade", new ArrayList());
                largeData = (List<Map<String, Object>>) MapUtils.getObject(map, "partlargetype", new ArrayList());
                smallData = (List<Map<String, Object>>) MapUtils.getObject(map, "partsmalltype", new ArrayList());
                codeData = (List<Map<String, Object>>) MapUtils.getObject(map, "faultcodec", new ArrayList());
                symptomData = (List<Map<String, Object>>) MapUtils.getObject(map, "symptom", new ArrayList());
                reasonData = (List<Map<String, Object>>) MapUtils.getObject(map, "faultreason", new ArrayList());
                repairData = (List<Map<String, Object>>) MapUtils.getObject(map, "faultrepairc", new ArrayList());
            }
        } else {
            // Read-only mode expects the field values as a JSON object under "mapStr" in the
            // arguments.
            mapParamsData = JsonUtils.fromJsonToCaseInsensitiveMap(args.getString("mapStr"));
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //限制20个字符长度+过滤一下中文输入
        etFaultCodeName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new NoChinseValueFilter()
        });
        // Read-only mode shows the stored display texts (names, not ids) directly in the text
        // views.
        if (!isCanWrite) {
            if (!mapParamsData.isEmpty()) {
                // Absent keys give "" so the view is cleared instead of showing "null".
                String partname = MapUtils.getString(mapParamsData, "partname", "");
                etFaultCodeName.setText(partname);

                String faultgrade = MapUtils.getString(mapParamsData, "faultgrade", "");
                etFaultCodeGrade.setText(faultgrade);

                String partlargetype = MapUtils.getString(mapParamsData, "partlargetype", "");
                etFaultCodeLargeKind.setText(partlargetype);

                String partsmalltype = MapUtils.getString(mapParamsData, "partsmalltype", "");
                etFaultCodeSmallKind.setText(partsmalltype);

                String faultcode = MapUtils.getString(mapParamsData, "faultcode", "");
                etFaultCodeFaultCode.setText(faultcode);

                String symptom = MapUtils.getString(mapParamsData, "symptom", "");
                etFaultCodeSymptom.setText(symptom);

                String faultreason = MapUtils.getString(mapParamsData, "faultreason", "");
                etFaultCodeReason.setText(faultreason);

                String faultrepair = MapUtils.getString(mapParamsData, "faultrepair", "");
                etFaultCodeRepair.setText(faultrepair);
            }
            // Only the part-name box needs disabling; the other fields are plain TextViews that
            // never get click listeners in this mode.
            etFaultCodeName.setEnabled(false);
        }

    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        // Without these listeners the rows are inert, which keeps read-only mode from opening
        // popups.
        if (isCanWrite) {
            llFaultCodeGrade.setOnClickListener(this);
            llFaultCodeLargeKind.setOnClickListener(this);
            llFaultCodeSmallKind.setOnClickListener(this);
            llFaultCodeFaultCode.setOnClickListener(this);
            llFaultCodeSymptom.setOnClickListener(this);
            llFaultCodeReason.setOnClickListener(this);
            llFaultCodeRepair.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is gone; calling unbind a second time throws.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The number passed with each list (3 to 9) tells both the adapter and the item-click
        // handler which name and id keys to read.
        switch (v.getId()) {
            case R.id.ll_fault_code_grade:
                showPopwindowCompany(etFaultCodeGrade, faultGradeData, 3);
                break;
            case R.id.ll_fault_code_large_kind:
                showPopwindowCompany(etFaultCodeLargeKind, largeData, 4);
                break;
            case R.id.ll_fault_code_small_kind:
                // A null list means no large kind with a code is chosen yet, so all small kinds are offered.
                // Otherwise only those matching the chosen large kind are offered.
                List<Map<String, Object>> list = getSmallDataByLargeKind();
                if (null != list) {
                    showPopwindowCompany(etFaultCodeSmallKind, list, 5);
                } else {
                    showPopwindowCompany(etFaultCodeSmallKind, smallData, 5);
                }
                break;
            case R.id.ll_fault_code_fault_code:
                showPopwindowCompany(etFaultCodeFaultCode, codeData, 6);
                break;
            case R.id.ll_fault_code_symptom:
                showPopwindowCompany(etFaultCodeSymptom, symptomData, 7);
                break;
            case R.id.ll_fault_code_reason:
                showPopwindowCompany(etFaultCodeReason, reasonData, 8);
                break;
            case R.id.ll_fault_code_repair:
                showPopwindowCompany(etFaultCodeRepair, repairData, 9);
                break;
        }
    }

    /**
     * Returns null when no large kind is shown or its text has no code after "-0". Otherwise it
     * returns a new, possibly empty, filtered list.
     */
    private List<Map<String, Object>> getSmallDataByLargeKind() {
        List<Map<String, Object>> list = null;
        // The text on screen is the displayed plt_name of the last chosen large kind, or the
        // read-only value.
        String lager = etFaultCodeLargeKind.getText().toString();
        Log.i("TAG", "LAGER:" + lager);
        // String.split drops trailing empty parts, so "Engine" and a text ending in "-0" both give
        // length 1 and the method returns null; "A-01" splits into "A" and "1".
        if (!StringUtil.isBlank(lager) && lager.split("-0").length > 1) {
            // Expects the large-kind text to contain "-0"; the part after the first "-0" becomes
            // the code, e.g. "Engine-03" gives "3", which keeps small kinds whose pst_name
            // contains "-3". Text without such a code leaves the list null.
            String code = lager.split("-0")[1];
            Log.i("TAG", "LAGER:" + lager);
            list = new ArrayList<>();
            for (Map<String, Object> map : smallData) {
                String pst_name = MapUtils.getString(map, "pst_name");
                if (pst_name.contains("-" + code)) {
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * 显示弹框
     */
    private <T extends Object> void showPopwindowCompany(final TextView tv, final List<T> list, int type) {
        // A new popup and adapter are built on every click; nothing is reused between clicks.
        View popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        // Giving the popup a background lets outside touches dismiss it on older platform
        // versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        ListView company_lv = (ListView) popView
                .findViewById(R.id.company_listview);
        LinearLayout pop_layout = (LinearLayout) popView
                .findViewById(R.id.pop_llone);
        pop_layout.setVisibility(View.VISIBLE);
        company_lv.setVerticalScrollBarEnabled(false);
        // The adapter gets the same type number so its rows show the matching name key.
        company_lv.setAdapter(new WindowAdapter(getActivity(), (List<Map<String, Object>>) list, type, false));

        company_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // Positions index the list passed to this call, so for small kinds they refer to
                // the filtered list when one was used.
                Map<String, Object> map = (Map<String, Object>) list.get(position);

                String txt = "";
                // Each type copies its own name key into the anchor view and turns its id key into
                // a whole-number string with StandardStr.
                if (type == 3) {
                    txt = MapUtils.getString(map, "fg_name", "");
                    String temp = MapUtils.getString(map, "fg_id", "");
                    faultgradeid = StandardStr(temp);  //转成字符串
                } else if (type == 4) {
                    txt = MapUtils.getString(map, "plt_name", "");
                    String temp = MapUtils.getString(map, "plt_id", "");
                    partlargetypeid = StandardStr(temp);
                    // tv still shows the previous large kind here because setText runs later.
                    // Picking a different one clears the small kind text and id, so a small kind
                    // tied to the old large kind is not kept; picking the same one leaves it.
                    if(!txt.equals(tv.getText().toString())) {
                        etFaultCodeSmallKind.setText("");    // 改变小类的内容
                        partsmalltypeid = "";
                    }
                } else if (type == 5) {
                    txt = MapUtils.getString(map, "pst_name", "");
                    String temp = MapUtils.getString(map, "pst_id", "");
                    partsmalltypeid = StandardStr(temp);
                } else if (type == 6) {
                    txt = MapUtils.getString(map, "fcc_name", "");
                    String temp = MapUtils.getString(map, "fcc_id", "");
                    faultcodeid = StandardStr(temp);

                } else if (type == 7) {
                    txt = MapUtils.getString(map, "s_name", "");
                    String temp = MapUtils.getString(map, "s_id", "");
                    symptomid = StandardStr(temp);
                } else if (type == 8) {

                    txt = MapUtils.getString(map, "fr_name", "");
                    String temp = MapUtils.getString(map, "fr_id", "");
                    faultreasonid = StandardStr(temp);
                } else if (type == 9) {
                    txt = MapUtils.getString(map, "frc_name", "");
                    String temp = MapUtils.getString(map, "frc_id", "");
                    faultrepairid = StandardStr(temp);
                }
                // Runs for every type, so the anchor view always shows the chosen name, or "" for
                // an unknown type.
                tv.setText(txt);
                mPopWindow.dismiss();
            }
        });
        // Shown below the tapped field's text view.
        mPopWindow.showAsDropDown(tv);
    }

    /*
     *
     * double 传回，只保留 int分量
     *
     * */
    private String StandardStr(String temp) {
        // Ids may arrive as decimal text from JSON: "12.0" parses to 12.0 and becomes "12", and
        // "3.9" truncates to "3". Empty input gives "0", and text that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        int Id = 0;
        Id = StringUtils.isNotEmpty(temp) ? (int) Double.parseDouble(temp) : 0;
        return Id + "";
    }

    /**
     * 传输数据
     */
    public Map<String, Object> getFaultCodeData() {
        // A fresh map is built on each call from the current state; the part name is trimmed and
        // each id is "" if nothing was picked.
        Map<String, Object> map = new HashMap<>();
        map.put("partname", etFaultCodeName.getText().toString().trim());
        map.put("faultgradeid", faultgradeid);
        map.put("partlargetypeid", partlargetypeid);
        map.put("partsmalltypeid", partsmalltypeid);
        map.put("faultcodeid", faultcodeid);
        map.put("symptomid", symptomid);
        map.put("faultreasonid", faultreasonid);
        map.put("faultrepairid", faultrepairid);
        return map;
    }

    /**
     * Fields are checked in form order and the first empty one gets a toast and false, so the user
     * sees one message at a time. The part name is trimmed first, so all-space input counts as
     * empty.
     */
    public Boolean getIsWriteNecessary(){
        if (StringUtils.isBlank(etFaultCodeName.getText().toString().trim())){
            ToastUtil.makeText("请填写最初引起故障的零件号");
            return false;
        }
        if (StringUtils.isBlank(faultgradeid)){
            ToastUtil.makeText("请选择故障等级");
            return false;
        }
        if (StringUtils.isBlank(partlargetypeid)){
            ToastUtil.makeText("请选择零件归属大类");
            return false;
        }
        if (StringUtils.isBlank(partsmalltypeid)){
            ToastUtil.makeText("请选择零件归属小类");
            return false;
        }
        if (StringUtils.isBlank(faultcodeid)){
            ToastUtil.makeText("请选择故障代码");
            return false;
        }
        if (StringUtils.isBlank(symptomid)){
            ToastUtil.makeText("请选择症状");
            return false;
        }
        if (StringUtils.isBlank(faultreasonid)){
            ToastUtil.makeText("请选择原因");
            return false;
        }
        if (StringUtils.isBlank(faultrepairid)){
            ToastUtil.makeText("请选择维修");
            return false;
        }
        return true;
    }

}
