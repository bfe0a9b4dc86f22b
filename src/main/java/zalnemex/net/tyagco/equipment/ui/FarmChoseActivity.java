/*
 * Lets the user pick one farm tool for a device and sends that choice to the server. onCreate
 * reads the device as a JSON extra and the account id from preferences. initView then copies the
 * device fields and asks the server for the tools of the device's type, and the list shows them
 * with an extra no-tool entry first. Row clicks toggle a single selection held in farmID, and the
 * title's right button uploads the device fields together with farmID, then closes the screen on
 * success.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.adapter.FarmAdaper;
import zalnemex.net.tyagco.views.TitleView;

public class FarmChoseActivity extends BaseActivity {

    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.farm_chose_list)
    ListView mFarmChoseList;

    private FarmAdaper mFarmAdaper;
    private List<Map<String, Object>> mList;
    /**
     * Replaced in onCreate by the stored account id; it is sent with both server calls.
     */
    private String acntid = "123";
    /**
     * Tool id that will be uploaded. It starts as the device's current tool and follows row
     * clicks. It holds "-110" when the user deselects a row, and the confirm button refuses that
     * value.
     */
    private String farmID = "";
    private Intent mIntent;

    private Map<String, Object> mSingleDevice;

    private String mVclNo;
    private String mVclId;
    private String mVclKindid;
    private String mVcltypeid;
    private String mEgnno;
    private String mSaletype;
    private String mSaledate;
    private String mSaleid;
    private String mServiceid;
    private String mClntid;
    private String mFarmtool;
    private  String mDriver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_chose);
        ButterKnife.bind(FarmChoseActivity.this);
        mIntent = getIntent();
        String json = mIntent.getStringExtra("farmData");
        if (json != ""&& json != null){
            mSingleDevice = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        }
        // Must be read before initView, since initData and the upload both use acntid.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");

        initTitleView();
        initView();
    }


    private void initView() {
        mList = new ArrayList<Map<String, Object>>();
        mFarmAdaper = new FarmAdaper(this,mList);
        mFarmChoseList.setAdapter(mFarmAdaper);
        // When no device extra was given, mSingleDevice stays null; MapUtils then falls back to
        // the empty defaults, so every field is "".
        mVclNo = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mVclId = MapUtils.getString(mSingleDevice, "vcl_id", "");
        mVclKindid = MapUtils.getString(mSingleDevice, "vcl_kindid", "");
        mVcltypeid = MapUtils.getString(mSingleDevice, "vcl_typeid", "");
        mEgnno = MapUtils.getString(mSingleDevice, "vcl_egnno", "");
        mSaletype = MapUtils.getString(mSingleDevice, "saletype", "");
        mSaledate = MapUtils.getString(mSingleDevice, "saledate", "");
        mSaleid = MapUtils.getString(mSingleDevice, "saleid", "");
        mServiceid = MapUtils.getString(mSingleDevice, "serviceid", "");
        mClntid = MapUtils.getString(mSingleDevice, "clntid", "");
        mFarmtool = MapUtils.getString(mSingleDevice, "farmtool", "");
        mDriver = mIntent.getStringExtra("driver");
        // Preselects the current tool, so confirming without touching the list resends it
        // unchanged.
        farmID = mFarmtool;
        initData();
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks the upload after the marked row was clicked again and no row is selected.
                if (farmID.equals("-110")){
                    ToastUtil.makeText("请选择农具");
                    return;
                }

                ServiceManager.getInstance().getEquipService().setVcl(acntid, mVclId, mVclNo, mVclKindid, mVcltypeid, mEgnno, mSaletype, mSaledate, mSaleid, mServiceid, mClntid, mDriver,farmID, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        // Only success gives feedback and closes the screen; a failed upload
                        // leaves the screen open with no message.
                        if (serviceResult.isSuccess()){
                            ToastUtil.makeText("农具上传成功");
                            FarmChoseActivity.this.finish();
                        }

                    }
                });

            }
        });
    }

    private void initData(){
        ProgressUtil.show(FarmChoseActivity.this);
        // The list stays empty until this reply arrives; on failure only the progress dialog is
        // hidden.
        ServiceManager.getInstance().getEquipService().getFarmTools(acntid, mVcltypeid, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> map1 = MapUtils.getMap(map, "data");
                    Map<String,Object> map2 = new HashMap<>();
                    map2.put("toolname","无");
                    map2.put("toolid","");
                    // Replaces mList with the server's list. The adapter therefore gets the new
                    // list through setList, and onClick indexes into the same list the rows show.
                    mList = (List<Map<String, Object>>) MapUtils.getObject(map1, "toollist", new ArrayList<Map<String, Object>>());
                    // The no-tool entry goes first with an empty toolid, so choosing position 0
                    // uploads an empty tool id.
                    mList.add(0,map2);
                    for (int i = 0; i < mList.size(); i++) {
                        Map<String,Object> listMap = mList.get(i);
                        String zID = MapUtils.getString(listMap, "toolid", "");

                        // Marks the row matching the device's current tool. For example, with
                        // farmtool "" the leading no-tool entry is marked, since its toolid is
                        // also "".
                        if (mFarmtool.equals(zID)){
                            listMap.put("isType",1);
                        }

                    }
                    mFarmAdaper.setList(mList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Row clicks arrive here. The clicked view's tag must be a Bundle holding the row position
        // and that row's toolid.
        switch (v.getId()){
            case R.id.farm_llID:
            case R.id.farm_tvID:
                Bundle b = (Bundle) v.getTag();
                int position = b.getInt("position");
                farmID = b.getString("toolid");
                int type = MapUtils.getInteger(mList.get(position),"isType",0);
                // Clicking an unmarked row marks it, clears the mark on every other row and keeps
                // its toolid as farmID. Clicking the marked row unmarks it and sets farmID to
                // "-110", so at most one row is ever marked. For example, with rows 0 to 3 and row
                // 2 marked, clicking 1 marks 1 and unmarks 2, while clicking 2 leaves no row
                // marked.
                if (type == 0){
                    mList.get(position).put("isType",1);
                    for (int i=0;i<mList.size();i++){
                        if(position == i){
                        }else{
                            mList.get(i).put("isType",0);
                        }
                    }
                    mFarmAdaper.notifyDataSetChanged();
                }else{
                    mList.get(position).put("isType",0);
                    farmID = "-110";
                    mFarmAdaper.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("农具维护");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FarmChoseActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, FarmChoseActivity.this);

        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(FarmChoseActivity.this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        //获取顶部状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();

        // statusView is sized to the status bar height reported by the tint manager. Its parent
        // must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色
    }
}
