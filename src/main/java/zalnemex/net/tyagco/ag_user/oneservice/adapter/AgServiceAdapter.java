/*
 * Turns a list of service-order maps into list rows. The constructor replaces the inherited mList
 * with the given maps. getView reads one map per position and fills a ViewHolder cached in the
 * row's tag. Each bind sets the order number, machine number, date, provider and rating text,
 * picks a type label and a status icon from numeric codes, and switches the whole row between two
 * colour schemes based on two flags.
 */
package zalnemex.net.tyagco.ag_user.oneservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.AgBaseAdapter;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

/**
 * 服务单ListView适配器
 */
public class AgServiceAdapter extends AgBaseAdapter<Map<String, Object>> {
    /**
     * Used only to resolve colours for the row text and background.
     */
    private Context mContext;
    private LayoutInflater mInflater;


    public AgServiceAdapter(Context context, List<Map<String, Object>> datalist) {
        this.mContext = context;
        // Clearing first means the adapter holds exactly the given rows, never rows left from
        // earlier.
        mList.clear();
        mList.addAll(datalist);
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        Map<String, Object> bean = mList.get(position);
        // A fresh row inflates the layout and caches its views, while a recycled row reuses the
        // cached holder. Every value set below must therefore be written on every bind, or a
        // recycled row would show the previous order's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_ag_service_item, null);
            holder.numberTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_svcno_txt);   //维修单号
            holder.vclnoTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_vclno_txt);   //机号
            holder.vcluserTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_vcluser_txt);   //机主
            holder.reportuserTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_reportuser_txt);   //报修人
            holder.reportdateTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_reportdate_txt);   //立单日期
            holder.typeTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_type_txt);   //保养 or 维修


            holder.providerTxt = (TextView) convertView.findViewById(R.id.adapter_agservice_provider_txt);   //服务商
            holder.starTxt = (TextView) convertView
                    .findViewById(R.id.adapter_agservice_star_txt);   //满意度
            holder.stateImg = (ImageView) convertView
                    .findViewById(R.id.adapter_agservice_state_img);   //服务状态
            holder.myWork_background_ll = (LinearLayout) convertView
                    .findViewById(R.id.adapter_agservice_myWork_background_ll); //改变背景颜色
            holder.vclno_txt_jihao = (TextView) convertView.findViewById(R.id.adapter_agservice_vclno_txt_jihao);
            holder.vclno_txt_shangbao = (TextView) convertView.findViewById(R.id.adapter_agservice_vclno_txt_shangbao);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The rating text is hidden at the start of every bind and shown again only for status 8.
        // A recycled row from a rated order therefore does not keep it visible.
        holder.starTxt.setVisibility(View.GONE);   //初始化gone
        // getIntValue turns a missing or non-numeric value into the default 0, and parses numeric
        // text such as "2.0" to 2.
        int svccType =MapUtils.getIntValue(bean, "svcc_type",0);

        int status = MapUtils.getIntValue(bean, "status",0);

        String svccNo = MapUtils.getString(bean, "svccno", "");
        String vclNo = MapUtils.getString(bean, "vclno", "");
        String complaintiMe = MapUtils.getString(bean, "complaintime", "");
        String saleName= MapUtils.getString(bean,"salename","");
        String salenamechange= MapUtils.getString(bean,"salenamechange","");
        String saleIdChange = MapUtils.getString(bean,"saleidchange","");
        String svcDescr= MapUtils.getString(bean,"clntname","");
        String svccId = MapUtils.getString(bean,"svccid","");
        int star= MapUtils.getIntValue(bean,"star",0);  //服务商评分





        //服务商    优先取管理员转指派的       当salenamechange == null  取 salename
        String provider = "";
        // isBlank treats null, empty and whitespace-only names alike. For example, a
        // salenamechange of "  " with a salename of "A" shows "服务商:A".
        if(!StringUtils.isBlank(salenamechange)){
            provider=salenamechange;
        }else {
            provider=saleName;
        }


        int roleid =TyagcoSharePreference.getInstance().getIntValue("roleid");

        //维修单号

        holder.numberTxt.setText(svccNo );

        //机号
        holder.vclnoTxt.setText(vclNo);
        holder.reportdateTxt.setText(complaintiMe);
        holder.providerTxt.setText("服务商:" + provider);   //服务商
        // The rating text is always filled in; only its visibility depends on the status.
        holder.starTxt.setText("满意度:"+ star+"星");




        // Values other than 1 and 2, including the default 0, clear typeTxt, so a
        // recycled row never keeps its previous text.
        switch (svccType) {     //1维修2保养
                case 1:
                    holder.typeTxt.setText("服务类别:维修");
                    break;
                case 2:
                    holder.typeTxt.setText("服务类别:保养");
                    break;
                default:
                    holder.typeTxt.setText("");
                    break;
            }

            switch (status){   //状态1已上报2已抢单3已转派4已派工5已催单6已开始7已完成8已评价9已终止10已处罚
                case 20:  //退回
                    holder.stateImg.setImageResource(R.mipmap.yituichi);
                    break;
                case 1:   //已上报
                    holder.stateImg.setImageResource(R.mipmap.yishangbao);
                    break;
                case 2:   //已抢单
                    holder.stateImg.setImageResource(R.mipmap.yiqingyuan);
                    break;
                case 3:   //已转派
                    holder.stateImg.setImageResource(R.mipmap.yizhuanpai);
                    break;
                case 4:   //已派工
                    holder.stateImg.setImageResource(R.mipmap.yipaigong);
                    break;
                case 5:   //已催单
                    holder.stateImg.setImageResource(R.mipmap.yicuidan);
                    break;
                case 6:   //已开始
                    holder.stateImg.setImageResource(R.mipmap.yikaishi);
                    break;
                case 7:   //已完成
                    holder.stateImg.setImageResource(R.mipmap.yiwancheng);
                    break;
                // This is the only status that reveals the rating text hidden at the start of the
                // bind.
                case 8:   //已评价
                    holder.stateImg.setImageResource(R.mipmap.yipingji);
                    holder.starTxt.setVisibility(View.VISIBLE);
                    break;
                case 9:   //已终止
                    holder.stateImg.setImageResource(R.mipmap.yizhongzhi);
                    break;
                case 10:   //已处罚
                    holder.stateImg.setImageResource(R.mipmap.btn_yichufa);
                    break;
            }
        // Both flags default to 0 when missing. Only the value 1 in either flag selects the
        // highlighted scheme; any other value, such as 2, gives the plain one.
        int overStateFour = MapUtils.getInteger(bean,"overstatefour",0);
        int overStateEighteen = MapUtils.getInteger(bean,"overstateeighteen",0);//超18
        // Each branch sets the colour of every recoloured view. A highlighted row recycled for a
        // plain order therefore gets a white background, a red number and black text again.
        if(overStateFour==1||overStateEighteen==1){
                holder.numberTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.vclnoTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.reportdateTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.providerTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.starTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.myWork_background_ll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.myWork));
                holder.typeTxt.setTextColor(ContextCompat.getColor(mContext,R.color.white));

                holder.vclno_txt_shangbao.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.vclno_txt_jihao.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }else {
                holder.myWork_background_ll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                holder.numberTxt.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                holder.vclnoTxt.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.reportdateTxt.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.providerTxt.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.starTxt.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.typeTxt.setTextColor(ContextCompat.getColor(mContext,R.color.black));

                holder.vclno_txt_shangbao.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.vclno_txt_jihao.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            }

        // The provider line is made visible on every bind.
        holder.providerTxt.setVisibility(View.VISIBLE);                                   //显示服务商





        return convertView;
    }

    /**
     * Converts numeric text to its integer part as a string. "3.7" becomes "3" and "-2.5" becomes
     * "-2", because the int cast truncates toward zero. Null or empty input gives "0", and
     * non-numeric text makes parseDouble throw NumberFormatException.
     */
    private String StandardStr(String string) {
        String value;

        value = "";
        value += StringUtils.isNotEmpty(string) ? (int) Double.parseDouble(string) :0;
        return value;

    }

    /**
     * Cached view lookups for one row, kept in the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView numberTxt;   //维修单号
        TextView vclnoTxt;   //机号
        TextView vcluserTxt;   //机主
        TextView reportuserTxt;   //报修人
        TextView reportdateTxt;   //立单日期
        TextView typeTxt;   //保养 or 维修
        ImageView stateImg;   //服务状态
        TextView distributorTxt;   //经销商
        TextView providerTxt;   //服务商
        TextView starTxt;
        LinearLayout myWork_background_ll;

        TextView vclno_txt_jihao ;
        TextView vclno_txt_shangbao;
    }


}
