/*
 * Shows and edits a list of part entries, each held as a map with the keys partno, partnums,
 * parttypename, parttypeid, parttyperemark and parttyperemarkid. onCreateView must run initData,
 * initView and initClick in that order, because initView and initClick read the isCanWrite and
 * mapData values that initData sets. In edit mode the user picks a category and an optional remark
 * from dropdowns fed by JSON cached in shared preferences, types a number and a quantity, and adds
 * the row. Every add or delete republishes dataList to ParamsData and refreshes the adapter. In
 * read-only mode the rows come from the "partlist" of the "mapStr" argument, and the edit controls
 * are hidden or disabled.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import zalnemex.net.tyagco.distributor.adapter.ActClaimDemageInstallPartAdapter;
import zalnemex.net.tyagco.distributor.util.ParamsData;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.remind.entity.MyListView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;

/**
 * 安装配件清单/删除配件清单
 */

public class FraClaimDemageInstallPart extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Edit row container; initView hides it in read-only mode.
     */
    @BindView(R.id.ll_instal_part_edit_container)
    LinearLayout ll_instal_part_edit_container;

    @BindView(R.id.lv_cd_install_part_list)
    MyListView lvCdInstallPartList;

    @BindView(R.id.et_instal_part_no)
    EditText etInstalPartNo;
    @BindView(R.id.et_instal_part_num)
    EditText etInstalPartNum;
    /**
     * 配件类别
     */
    @BindView(R.id.tv_instal_part_kind)
    TextView tvInstalPartKind;
    @BindView(R.id.ll_instal_part_kind)
    LinearLayout llInstalPartKind;
    /**
     * 备注
     */
    @BindView(R.id.tv_instal_part_mark)
    TextView tvInstalPartMark;
    @BindView(R.id.ll_instal_part_mark)
    LinearLayout llInstalPartMark;

    @BindView(R.id.ll_instal_part_add)
    LinearLayout llInstalPartAdd;

    /**
     * “操作”标题
     */
    @BindView(R.id.tv_fra_claim_demage_instal_part_operate)
    TextView tvOperateTitle;

    Unbinder unbinder;

    /**
     * Backing list shared with installPartAdapter, so each change here must be followed by
     * notifyDataSetChanged and by republishing to ParamsData.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private ActClaimDemageInstallPartAdapter installPartAdapter;

    /**
     * Category entries from the "parttype" key of the cached JSON; each entry is read for pt_type,
     * pt_id and its pt_type_remark list. It stays empty when nothing is cached.
     */
    private List<Map<String, Object>> partKindData = new ArrayList<>();
    /**
     * Remark list of the most recently picked category; it is null until a category has been
     * picked.
     */
    private List<Map<String, Object>> partRemarkData;
    private String getClaimOtherType;

    /**
     * Empty until a category is picked; adding a row requires it to be non-blank.
     */
    private String parttypeid = "";
    /**
     * Null means no remark was chosen, and that null is stored as is in the added row.
     */
    private String partRemarkId;

    Map<String, Object> mapItem;


    private Map<String, Object> mapData = new HashMap<>();

    /**
     * Stays true when the fragment has no arguments.
     */
    private Boolean isCanWrite = true;

    private Map<String, Object> paramsMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_claim_demage_instal_part, null);
        unbinder = ButterKnife.bind(this, view);

        initData();
        initView();
        initClick();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so no view may be touched after this call.
        unbinder.unbind();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean yields false for a missing key, so a bundle without "isCanWrite"
            // makes the fragment read-only.
            isCanWrite = bundle.getBoolean("isCanWrite");
        }
        if (isCanWrite ) {
            getClaimOtherType = TyagcoSharePreference.getInstance().getStringValue("getClaimOtherType");
            if (StringUtils.isNotEmpty(getClaimOtherType)) {
                //获取配件类别数据
                partKindData = (List<Map<String, Object>>) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(getClaimOtherType), "parttype", new ArrayList<Map<String, Object>>());
            }
        } else {
            // Case-insensitive parse, so "partList" or "PARTLIST" in the JSON is also found by
            // initView.
            mapData = JsonUtils.fromJsonToCaseInsensitiveMap(bundle.getString("mapStr"));
        }
    }

    /**
     * Shows mDatas in a dropdown under tv and writes the picked item's label into tv. popType
     * selects which keys are read on a pick: 12 reads pt_type and pt_id along with the remark
     * list, and 13 reads ptr_remark and ptr_id.
     */
    private void showPopwindowCompany(final TextView tv, List<? extends Object> mDatas, final int popType) {
        View windowView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(windowView);
        // 设置好参数之后再show
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        ListView listView = (ListView) windowView.findViewById(R.id.company_listview);
        LinearLayout linearLayout = (LinearLayout) windowView.findViewById(R.id.pop_llone);
        linearLayout.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false); // 隐藏滚动条
        listView.setAdapter(new WindowAdapter(getActivity(), (List) mDatas, popType, false));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);
                String str = "";
                // The new label is compared with the old one before tv.setText below. Switching
                // from category A to B clears the remark text and id, while picking A again keeps
                // them.
                if (popType == 12) {
                    str = MapUtils.getString(map, "pt_type", "");
                    parttypeid = MapUtils.getString(map, "pt_id", "");
                    //配件类别变化时清空备注
                    if (!str.equals(tvInstalPartKind.getText().toString())) {
                        tvInstalPartMark.setText("");
                        partRemarkId = null;
                    }
                    partRemarkData = (List<Map<String, Object>>) MapUtils.getObject(map, "pt_type_remark", new ArrayList<Map<String, Object>>());
                    // A category with no remarks disables the remark row, so its click listener
                    // does not fire.
                    if (partRemarkData.size() == 0) {
                        llInstalPartMark.setEnabled(false);
                    } else {
                        llInstalPartMark.setEnabled(true);
                    }
                } else if (popType == 13) {
                    str = MapUtils.getString(map, "ptr_remark", "");
                    partRemarkId = MapUtils.getString(map, "ptr_id", "");
                }
                // tv is updated only after the comparison above, which needs the previous text.
                tv.setText(str);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(tv);
    }


    private void initView() {
        installPartAdapter = new ActClaimDemageInstallPartAdapter(this, dataList, isCanWrite);
        lvCdInstallPartList.setAdapter(installPartAdapter);
        if (!isCanWrite) {
            // An empty or unparsed mapData leaves the list empty, but the edit controls are still
            // hidden below.
            if (!mapData.isEmpty()) {
                List<Map<String, Object>> partList = (List<Map<String, Object>>) MapUtils.getObject(mapData, "partlist", new ArrayList<Map<String, Object>>());
                dataList.clear();
                dataList.addAll(partList);
                // Publishes the loaded rows so ParamsData matches what is shown.
                ParamsData.setInstallPartAndDeletePartData(dataList);
                installPartAdapter.notifyDataSetChanged();
            }

            ll_instal_part_edit_container.setVisibility(View.GONE);
            tvOperateTitle.setVisibility(View.GONE);
            etInstalPartNo.setEnabled(false);
            etInstalPartNum.setEnabled(false);
            llInstalPartAdd.setEnabled(false);
        }

    }

    private void initClick() {
        // Listeners are registered only in edit mode, so in read-only mode taps on these rows do
        // nothing.
        if (isCanWrite) {
            llInstalPartKind.setOnClickListener(this);
            llInstalPartMark.setOnClickListener(this);
            llInstalPartAdd.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_instal_part_kind://配件类别
                showPopwindowCompany(tvInstalPartKind, partKindData, 12);
                break;
            case R.id.ll_instal_part_mark://备注
                // Blocks the remark popup both before any category is picked (null) and when the
                // chosen category has no remarks (empty).
                if (partRemarkData == null || partRemarkData.isEmpty()) {
                    ToastUtil.makeText("请选择零件类别");
                    return;
                }
                if (partRemarkData.size() == 0) {
                    Toast.makeText(getActivity(), "该零件类别暂无备注信息", Toast.LENGTH_SHORT).show();
                } else {
                    showPopwindowCompany(tvInstalPartMark, partRemarkData, 13);
                }
                break;

            case R.id.ll_instal_part_add://添加事件

                if (isCanWrite) {

                    String str3 = etInstalPartNo.getText().toString();
                    String str1 = etInstalPartNum.getText().toString();
                    String str2 = tvInstalPartKind.getText().toString();
                    // Number, quantity, category label and category id must all be non-blank,
                    // while the remark is optional. Failing input adds nothing and shows no
                    // message. Whitespace-only text is rejected, and stored values are trimmed.
                    if (StringUtils.isNotBlank(str3) && StringUtils.isNotBlank(str1) && StringUtils.isNotBlank(str2) && StringUtils.isNotBlank(parttypeid)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("partno", etInstalPartNo.getText().toString().trim());
                        map.put("partnums", etInstalPartNum.getText().toString().trim());
                        map.put("parttypename", tvInstalPartKind.getText().toString().trim());
                        map.put("parttypeid", parttypeid);
                        map.put("parttyperemark", tvInstalPartMark.getText().toString().trim());
                        map.put("parttyperemarkid", partRemarkId);
                        dataList.add(map);
                        ParamsData.setInstallPartAndDeletePartData(dataList);
                        installPartAdapter.notifyDataSetChanged();
                        // Resets the form so the next row starts with no category id and no remark
                        // id.
                        etInstalPartNo.setText("");
                        etInstalPartNum.setText("");
                        tvInstalPartKind.setText("");
                        tvInstalPartMark.setText("");
                        parttypeid = "";
                        partRemarkId = null;
                    }


                }

                break;

            case R.id.tv_install_part_list_delete:
                if (isCanWrite) { // 点击删除事件
                    // The delete view's tag must hold the row position as an Integer; casting a
                    // null tag to int throws.
                    int position = (int) v.getTag();
                    // Removes by index, so a stale position past the end throws
                    // IndexOutOfBoundsException.
                    dataList.remove(position);
                    ParamsData.setInstallPartAndDeletePartData(dataList);
                    installPartAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;

        }

    }

    /**
     * 返回字符串类型的小数点前的数据,若为空或null 返回"0"
     */
    private String StandardStr(String str) {
        int num = 0;
        if (StringUtils.isNotEmpty(str)) {
            double d = Double.parseDouble(str);
            num = (int) d;
        }
        return num + "";
    }


    /**
     * Both refresh callbacks are empty, so a pull gesture reloads nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {


    }

}
