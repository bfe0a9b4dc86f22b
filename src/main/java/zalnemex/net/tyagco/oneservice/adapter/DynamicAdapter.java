/*
 * Renders work-order records, given as maps, as list rows showing order number, vehicle number,
 * report time, dealer names, service type, a status icon, the report kind and an optional claim
 * label. getView reads each field from the record with a default value. It decides whether the
 * claim label is visible from svcc_type, status, the stored roleid preference, clntname and
 * claimtypeid. It then sets a click listener that opens ActClaimDemageMain, either read-only with
 * the record serialized as JSON or writable with the svccno. StandardStr normalizes claimtypeid so
 * that a value such as "2.0" matches the case "2". Rows are recycled through a ViewHolder, so the
 * binding code resets visibility, text and colours for each row.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.distributor.ui.ActClaimDemageMain;

public class DynamicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter reads
     * the caller's list directly.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();

    public DynamicAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the record map at that position.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // final because the click listener created below captures the record.
        final Map<String, Object> item = mList.get(i);
        ViewHolder mHolder;
        // The holder is built only when a row is first inflated; recycled rows get it back from
        // the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_dynamica, null);
            mHolder.numberTxt = convertView.findViewById(R.id.number_txt);
            mHolder.vclnoTxt = convertView.findViewById(R.id.adapter_agservice_vclno_txt);
            mHolder.vcluserTxt = convertView.findViewById(R.id.adapter_agservice_vcluser_txt);
            mHolder.reportuserTxt = convertView.findViewById(R.id.adapter_agservice_reportuser_txt);
            mHolder.reportdateTxt = convertView.findViewById(R.id.adapter_agservice_reportdate_txt);
            mHolder.typeTxt = convertView.findViewById(R.id.adapter_agservice_type_txt);
            mHolder.distributorTxt = convertView.findViewById(R.id.distributor_txt);
            mHolder.providerTxt = convertView.findViewById(R.id.adapter_agservice_provider_txt);
            mHolder.starTxt = convertView.findViewById(R.id.adapter_agservice_star_txt);
            mHolder.stateImg = convertView.findViewById(R.id.adapter_agservice_state_img);
            mHolder.myWork_background_ll = convertView.findViewById(R.id.adapter_agservice_myWork_background_ll);
            mHolder.vclno_txt_jihao =  convertView.findViewById(R.id.adapter_agservice_vclno_txt_jihao);
            mHolder.vclno_txt_shangbao =  convertView.findViewById(R.id.adapter_agservice_vclno_txt_shangbao);
            mHolder.commit_kind_text=convertView.findViewById(R.id.commit_kind_text);
            mHolder.pay_kind_text=convertView.findViewById(R.id.pay_kind_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The star line is hidden first and only status 8 shows it again, so a recycled row from a
        // rated order does not keep it visible.
        mHolder.starTxt.setVisibility(View.GONE);
        // Missing keys fall back to 0 or the empty string, so the comparisons below never deal
        // with null.
        final int svccType = MapUtils.getIntValue(item, "svcc_type", 0);
        final int status = MapUtils.getIntValue(item, "status", 0);
        final String svccno = MapUtils.getString(item, "svccno", "");
        final String vclno = MapUtils.getString(item, "vclno", "");
        final String complaintime = MapUtils.getString(item, "complaintime", "");
        final String salename = MapUtils.getString(item, "salename", "");
        final String salenamechange = MapUtils.getString(item, "salenamechange", "");
        final String saleidchange = MapUtils.getString(item, "saleidchange", "");
        final String clntname = MapUtils.getString(item, "clntname", "");
        final String svccid = MapUtils.getString(item, "svccid", "");
        final String protype = MapUtils.getString(item, "protype", "");
        final String claimtypeid = MapUtils.getString(item, "claimtypeid", "");
        final int star = MapUtils.getIntValue(item, "star", 0);
        // A non-blank salenamechange wins. For example, salenamechange "" with salename "A" gives
        // "A".
        String provider = StringUtils.isBlank(salenamechange) ? salename : salenamechange;

        // Only protype "2" shows the automatic report kind; any other value, including an empty
        // one, shows manual.
        if (protype.equals("2")){
            mHolder.commit_kind_text.setText("上报类型: 自动");
        }else{
            mHolder.commit_kind_text.setText("上报类型: 人工");
        }

        //提交索赔显示位置
        //用户角色
        int userrole=TyagcoSharePreference.getInstance().getIntValue("roleid");
        // The claim label can only appear for svcc_type 1 when roleid is not 5. roleid is read
        // from preferences again on every bind.
        if (svccType==1 && userrole!=5 ){

            //只有状态为7或8的维修工单才可能显示索赔按钮
            if (status==7
                    ||status==8){

                //有客户单位且状态不为8时不显示
                if (!StringUtil.isBlank(clntname) && (StringUtil.isBlank(clntname)||status!=8)){
                    // Reached when clntname is non-blank and status is not 8, because the inner
                    // clause then always holds. For example, clntname "X" with status 7 hides the
                    // label, while status 8 or a blank clntname goes to the else branch.
                    mHolder.pay_kind_text.setVisibility(View.GONE);
                }else {
                    mHolder.pay_kind_text.setVisibility(View.VISIBLE);

                    // A present claimtypeid is normalized before the switch, so "1.0" selects the
                    // same case as "1".
                    if (StringUtils.isNotBlank(claimtypeid)){
                        String claimTypeStr= StandardStr(claimtypeid);
                        switch (claimTypeStr){
                            case "1":{//索赔已提交
                                mHolder.pay_kind_text.setText("索赔已提交");
                            }break;
                            case "2":{//
                                mHolder.pay_kind_text.setText("PDI索赔");
                            }break;
                            case "3":{//
                                mHolder.pay_kind_text.setText("政策性索赔");
                            }break;
                            // Other normalized codes, such as "0" from "0.0", land here.
                            default:{
                                if (status==9){
                                    mHolder.pay_kind_text.setVisibility(View.GONE);
                                }else{
                                    mHolder.pay_kind_text.setText("申请索赔");
                                }
                            }
                        }

                    }else{
                        // A blank claimtypeid offers a new claim.
                        mHolder.pay_kind_text.setText("申请索赔");
                    }
                }
            }else {
                mHolder.pay_kind_text.setVisibility(View.GONE);
            }

        }else{
            mHolder.pay_kind_text.setVisibility(View.GONE);
        }

        // The listener is set on every bind, even when the label is hidden, replacing the one left
        // by the previous item on this recycled row. It uses this row's captured values.
        mHolder.pay_kind_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Normalized again at click time; an empty claimtypeid becomes "0" and takes the
                // default branch.
                String claimTypeStr= StandardStr(claimtypeid);
                // Codes 1, 2 and 3 each open the claim screen read-only, passing svccid and the
                // whole record as JSON under imgMapStr.
                switch (claimTypeStr) {
                    case "1"://已提交索赔
                    {
                        Intent intent=new Intent(mContext,ActClaimDemageMain.class);
                        intent.putExtra("svccid",svccid);
                        intent.putExtra("isCanWrite",false);
                        intent.putExtra("imgMapStr", JsonUtils.toJson(item));
                        mContext.startActivity(intent);
                    }
                    break;
                    case "2"://PDI索赔
                    {
                        Intent intent=new Intent(mContext,ActClaimDemageMain.class);
                        intent.putExtra("svccid",svccid);
                        intent.putExtra("isCanWrite",false);
                        intent.putExtra("imgMapStr", JsonUtils.toJson(item));
                        mContext.startActivity(intent);
                    }
                    break;
                    case "3": {//政策性索赔
                        Intent intent = new Intent(mContext, ActClaimDemageMain.class);
                        intent.putExtra("svccid", svccid);
                        intent.putExtra("isCanWrite", false);
                        intent.putExtra("imgMapStr", JsonUtils.toJson(item));
                        mContext.startActivity(intent);
                    }
                    break;
                    default:{//申请索赔
                        // The default opens the claim screen writable, keyed by svccno instead of
                        // svccid, and sends no record JSON.
                        Intent intent=new Intent(mContext,ActClaimDemageMain.class);
                        intent.putExtra("svccno",svccno);
                        intent.putExtra("isCanWrite",true);
                        mContext.startActivity(intent);
                    }
                }
            }
        });


        mHolder.numberTxt.setText(svccno);
        mHolder.vclnoTxt.setText(vclno);
        mHolder.reportdateTxt.setText(complaintime);
        // The dealer line always shows the original salename, while the service dealer line shows
        // the changed name when there is one.
        mHolder.distributorTxt.setText("经销商:" + salename);
        mHolder.providerTxt.setText("服务经销商:" + provider);
        mHolder.starTxt.setText("满意度:" + star + "星");


        // An unlisted svccType clears typeTxt, so a recycled row never keeps the previous item's
        // text.
        switch (svccType) {
            case 1:
                mHolder.typeTxt.setText("服务类别:维修");
                break;
            case 2:
                mHolder.typeTxt.setText("服务类别:保养");
                break;
            case 3:
                mHolder.typeTxt.setText("服务类别:交机");
                break;
            case 10:
                mHolder.typeTxt.setText("服务类别:工厂改装");
                break;
            default:
                mHolder.typeTxt.setText("");
                break;
        }
        // An unlisted status clears the state image. Status 8 is the only case that re-shows the star
        // line hidden at the top.
        switch (status) {
            case 1:
                mHolder.stateImg.setImageResource(R.mipmap.yishangbao);
                break;
            case 2:
                mHolder.stateImg.setImageResource(R.mipmap.yiqingyuan);
                break;
            case 3:
                mHolder.stateImg.setImageResource(R.mipmap.yizhuanpai);
                break;
            case 4:
                mHolder.stateImg.setImageResource(R.mipmap.yipaigong);
                break;
            case 5:
                mHolder.stateImg.setImageResource(R.mipmap.yicuidan);
                break;
            case 6:
                mHolder.stateImg.setImageResource(R.mipmap.yikaishi);
                break;
            case 7:
                mHolder.stateImg.setImageResource(R.mipmap.yiwancheng);
                break;
            case 20:
                mHolder.stateImg.setImageResource(R.mipmap.yituichi);
                break;
            case 8:
                mHolder.stateImg.setImageResource(R.mipmap.yipingji);
                mHolder.starTxt.setVisibility(View.VISIBLE);
                break;
            case 9:
                mHolder.stateImg.setImageResource(R.mipmap.yizhongzhi);
                break;
            case 10:
                mHolder.stateImg.setImageResource(R.mipmap.btn_yichufa);
                break;
            default:
                mHolder.stateImg.setImageDrawable(null);
                break;
        }
        //overstatefour或overstateeighteen为1的工单突出显示背景

        int overstatefour = MapUtils.getInteger(item, "overstatefour", 0);
        int overstateeighteen = MapUtils.getInteger(item, "overstateeighteen", 0);


        // Both branches set the background and the same set of text colours, so a recycled
        // highlighted row returns to normal colours. The order number is red in the normal state
        // and white when highlighted, and pay_kind_text is recoloured in neither branch.
        if (overstatefour == 1 || overstateeighteen == 1) {
            mHolder.numberTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.vclnoTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.reportdateTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.distributorTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.providerTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.starTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.myWork_background_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.myWork));
            mHolder.typeTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.vclno_txt_shangbao.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.vclno_txt_jihao.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.commit_kind_text.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else{

            mHolder.myWork_background_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            mHolder.numberTxt.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            mHolder.vclnoTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.reportdateTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.distributorTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.providerTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.starTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.typeTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.vclno_txt_shangbao.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.vclno_txt_jihao.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mHolder.commit_kind_text.setTextColor(ContextCompat.getColor(mContext, R.color.black));
       }

        // Visibility of the service dealer line depends only on saleidchange, not on
        // salenamechange, and is decided after its text was set above.
        if (org.apache.commons.lang.StringUtils.isBlank(saleidchange)){//放在判断的最后面
            mHolder.providerTxt.setVisibility(View.GONE);
        }else{
            mHolder.providerTxt.setVisibility(View.VISIBLE);
        }


        return convertView;

    }
    /**
     * Parses the string as a double and truncates toward zero. For example, "2.0" gives "2", "3.7"
     * gives "3" and "-1.5" gives "-1". Null or empty input gives "0", and non-numeric input throws
     * NumberFormatException from Double.parseDouble.
     */
    private String StandardStr(String str){
        int i;
        if (StringUtils.isNotEmpty(str)){
            i = (int)Double.parseDouble(str);
        }else{
            i=0;
        }
        return i+"";
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById; it is stored as the
     * row view's tag.
     */
    class ViewHolder {
        LinearLayout myWork_background_ll;
        TextView numberTxt;
        TextView vclnoTxt;
        TextView vcluserTxt;
        TextView reportuserTxt;
        TextView typeTxt;
        TextView reportdateTxt;
        TextView distributorTxt;
        TextView providerTxt;
        TextView starTxt;
        ImageView stateImg;
        TextView vclno_txt_shangbao;
        TextView vclno_txt_jihao;
        TextView commit_kind_text;
        TextView pay_kind_text;
    }
}
