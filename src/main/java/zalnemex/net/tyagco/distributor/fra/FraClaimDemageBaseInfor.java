/*
 * Shows the base details of a whole-machine claim and returns them for submission. onCreateView
 * binds the views and calls initData, which reads the "mapStr" JSON and the "isCanWrite" flag from
 * the arguments and fills the text and edit fields. The flag picks which JSON keys feed the fields
 * and whether the hour field can be edited. Before submitting, callers can check isBaseInfoWork
 * and then call getBaseInforData, which first rewrites both edit fields through disposeDecimal.
 * Both methods read the bound views, so they only work between onCreateView and onDestroyView.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.distributor.util.MoneyValueFilter;

public class FraClaimDemageBaseInfor extends Fragment{
    Unbinder unbinder;

    @BindView(R.id.tv_base_info_distributor)
    TextView tvBaseInfoDistributor;
    @BindView(R.id.tv_base_info_claims_types)
    TextView tvBaseInfoClaimsTypes;
    @BindView(R.id.tv_base_info_serial_number)
    TextView tvBaseInfoSerialNumber;
    @BindView(R.id.tv_base_info_fault_date)
    TextView tvBaseInfoFaultDate;
    @BindView(R.id.tv_base_info_repair_date)
    TextView tvBaseInfoRepairDate;
    @BindView(R.id.tv_base_info_work)
    EditText etBaseInfoWork;
    @BindView(R.id.tv_base_info_hour)
    EditText etBaseInfoHour;
    @BindView(R.id.tv_base_info_no)
    TextView tvBaseInfoNo;

    /**
     * Holds the parsed argument JSON, and getBaseInforData reads its ids and dates later; it stays
     * an empty map when there are no arguments.
     */
    Map<String, Object> paramsMap=new HashMap<>();
    /**
     * Defaults to true, so with no arguments the fragment starts in the writable branch.
     */
    private Boolean isCanWrite=true;
    private boolean isHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fra_claim_demage_base_infor, null);
        unbinder = ButterKnife.bind(this,view);
        // initData writes into the bound fields, so it must run after ButterKnife.bind.
        initData();
        initView();
        initClick();


        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            String faultJson = bundle.getString("mapStr");
            // Replaces the empty default map, so each later MapUtils lookup reads the claim JSON.
            paramsMap = JsonUtils.fromJsonToCaseInsensitiveMap(faultJson);
            isCanWrite=bundle.getBoolean("isCanWrite");
        }
        String salename = "";//经销商名称
        String claimTypeid="";//索赔类型
        String vclno = "";//车辆序列号
        String complaintime="";//故障日期
        String repairtime = "";//维修日期
        String vclworktime = "";//机器工作量
        String hourworktime="";//机时工作量
        String svcCno = "";//工单编号
        // The writable branch reads the fault date from "complaintime" and starts the hour value
        // at "0.0". The read-only branch reads "addtime" and "threshingtime" instead.
        if (isCanWrite){//可编辑状态
              salename = MapUtils.getString(paramsMap, "salename","");//经销商名称
              claimTypeid = MapUtils.getString(paramsMap, "claimtypeid","");//索赔类型
              vclno = MapUtils.getString(paramsMap, "vclno","");//车辆序列号
              complaintime = MapUtils.getString(paramsMap, "complaintime","");//故障日期
              repairtime = MapUtils.getString(paramsMap, "repairtime","");//维修日期
              vclworktime = MapUtils.getString(paramsMap, "vclworktime","");//机器工作量
              svcCno = MapUtils.getString(paramsMap, "svccno","");//工单编号
              hourworktime="0.0";//机时工作量
        }else{//不可编辑状态
              salename = MapUtils.getString(paramsMap, "salename","");//经销商名称
              claimTypeid = MapUtils.getString(paramsMap, "claimtypeid","");//索赔类型
              vclno = MapUtils.getString(paramsMap, "vclno","");//车辆序列号
              complaintime = MapUtils.getString(paramsMap, "addtime","");//故障日期
              repairtime = MapUtils.getString(paramsMap, "repairtime","");//维修日期
              vclworktime = MapUtils.getString(paramsMap, "vclworktime","");//机器工作量
              hourworktime = MapUtils.getString(paramsMap, "threshingtime","");//机时工作量
              svcCno = MapUtils.getString(paramsMap, "svccno","");//工单编号
        }
        tvBaseInfoDistributor.setText(salename);
        // The claim type label is fixed text, and the claimTypeid value read above is not shown.
        tvBaseInfoClaimsTypes.setText("整机索赔");
        tvBaseInfoSerialNumber.setText(vclno);
        tvBaseInfoFaultDate.setText(complaintime);
        tvBaseInfoRepairDate.setText(repairtime);
        tvBaseInfoNo.setText(svcCno);


       // Blank values become "0.0", so neither edit field starts empty; with no arguments both
       // show "0.0".
       vclworktime=TextUtils.isEmpty(vclworktime)?"0.0":vclworktime;
       hourworktime=TextUtils.isEmpty(hourworktime)?"0.0":hourworktime;

        etBaseInfoWork.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(1)});
        etBaseInfoHour.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(1)});


        etBaseInfoWork.setText(vclworktime);
        etBaseInfoHour.setText(hourworktime);

        // Only the hour field is toggled here, and the work field's enabled state is left
        // unchanged.
        if (isCanWrite){
            etBaseInfoHour.setEnabled(true);
        }else{
            etBaseInfoHour.setEnabled(false);
        }

    }

    /**
     * Builds the submit map. Ids and dates come from the argument JSON, and "addtime" is taken
     * from its "complaintime" key. The two work amounts come from the edit fields after
     * disposeDecimal has rewritten them.
     */
    public Map<String,Object> getBaseInforData(){
          //保证小数点一位
          disposeDecimal();

          Map<String,Object> map=new HashMap<>();
          map.put("svccid",MapUtils.getString(paramsMap, "svccid",""));//索赔申请ID
          map.put("vclid",MapUtils.getString(paramsMap, "vclid",""));//车辆ID
          map.put("claimid","1");//索赔ID
          map.put("saleid",MapUtils.getString(paramsMap, "saleid",""));//经销商ID
          map.put("addtime",MapUtils.getString(paramsMap, "complaintime",""));//故障日期
          map.put("repairtime",MapUtils.getString(paramsMap, "repairtime",""));//维修日期
          map.put("vclworktime",MapUtils.getString(paramsMap, "vclworktime",""));//机器工作量

          if (isCanWrite){
               // A writable claim sends what the user typed, while a read-only one sends the
               // stored value back unchanged.
               map.put("threshingtime",etBaseInfoHour.getText().toString());//机时工作量
          }else{
              map.put("threshingtime",MapUtils.getString(paramsMap, "threshingtime",""));//机时工作量
          }

          // This second put replaces the stored "vclworktime" added above, so the edit field's
          // text is what gets sent.
          map.put("vclworktime",etBaseInfoWork.getText().toString());//机器工作量
          return map;
    }


    private void initView() {

    }
    private void initClick() {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind nulls every view field, so calls to getBaseInforData or
        // disposeDecimal after this would hit null views.
        unbinder.unbind();
    }
    /**
     * 保证小数点一位
     */
    public void disposeDecimal() {

        // Writes each field back as Double.toString of its text, for example "12" becomes "12.0"
        // and "3.50" becomes "3.5". Empty text or "0" becomes "0.0". Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        if (!TextUtils.isEmpty(etBaseInfoHour.getText().toString())&&!etBaseInfoHour.getText().toString().equals("0")) {
            etBaseInfoHour.setText("" + Double.parseDouble(etBaseInfoHour.getText().toString()));

        } else {
            etBaseInfoHour.setText("0.0");

        }
        if (TextUtils.isEmpty(etBaseInfoWork.getText().toString())|etBaseInfoWork.getText().toString().equals("0")) {
            etBaseInfoWork.setText("0.0");

        } else {
            etBaseInfoWork.setText("" + Double.parseDouble(etBaseInfoWork.getText().toString()));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true while the fragment is resumed and false after onPause, and
        // isFragmentHidden returns it as is.
        isHidden=true;
    }
    @Override
    public void onPause() {
        super.onPause();
        isHidden=false;
    }



    /**
     * Shows a toast and returns false when the work field is empty. Since disposeDecimal turns
     * empty into "0.0", run this check before getBaseInforData.
     */
    public boolean isBaseInfoWork() {
        if (TextUtils.isEmpty(etBaseInfoWork.getText().toString())){
            ToastUtil.makeText("请填写机器工作量");
            return false;
        }
        return true;
    }

    public boolean isFragmentHidden() {

        return isHidden;
    }
}
