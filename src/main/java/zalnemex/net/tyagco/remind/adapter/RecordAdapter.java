/*
 * Binds each record map to a row showing a machine number, a type, a work time, a confirm time and
 * a machine icon. The icon is picked by a decision tree over the serial id, kind id, key state and
 * software version. The text fields pass through Judge, so blank values show "- -". The machine
 * number and type views are tagged with their position and send clicks to the RecordActivity,
 * which is the shared listener. Rows are recycled through a ViewHolder stored in the view tag.
 */
package zalnemex.net.tyagco.remind.adapter;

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

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.remind.ui.RecordActivity;

public class RecordAdapter extends BaseAdapter {
    RecordActivity activity;
    List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    private LayoutInflater mInflater;

    public RecordAdapter(RecordActivity activity, List<Map<String, Object>> list) {
        super();
        this.activity = activity;
        this.mList = list;
        this.mInflater = LayoutInflater.from(activity);

    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
     return position;
    }

    public long getItemId(int position) {
        // The id is the position, so a row's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = mList.get(position);


        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_record, null);
            viewHolder.mListTitleRl=(LinearLayout)convertView.findViewById(R.id.list_title_rl);
            viewHolder.mMachineNumberTv = (TextView)convertView. findViewById(R.id.machine_number_tv);
            viewHolder.mWorkHours = (TextView) convertView.findViewById(R.id.workHours);
            viewHolder.mModelTv = (TextView)convertView. findViewById(R.id.model_tv);
            viewHolder.mRecordTvConfirmTM = (TextView)convertView. findViewById(R.id.record_tv_confirmTM);
            viewHolder.mMachineImgv=(ImageView)convertView. findViewById(R.id.machine_imgv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every key except software defaults to "". Judge shows that as "- -", and it matches none
        // of the values compared below.
        String vcl_no = MapUtils.getString(map, "vcl_no", "");
        String matntype = MapUtils.getString(map, "matntype", "");
        String confirmtworktime = MapUtils.getString(map, "confirmtworktime", "");
        String confirmtime = MapUtils.getString(map, "confirmtime", "");
        String keystate = MapUtils.getString(map, "keystate", "");
        // software defaults to "- -" rather than "". A missing key therefore matches none of the
        // icon branches below, and the row is left without an icon.
        String software = MapUtils.getString(map, "software", "- -");
        String vcl_kindid = MapUtils.getString(map, "vcl_kindid", "");
        String vclserialid = MapUtils.getString(map, "vclserialid", "");

        // Cleared first so a recycled row does not keep the previous row's icon when no branch
        // below sets one.
        viewHolder.mMachineImgv.setImageDrawable(null);
        // Serial id "7" takes precedence over kind id. Its rows use the hong icons when keystate
        // is "1" and the hui icons otherwise, with c for "1.0", m for "6.0" and n for a blank
        // software value.
        if (vclserialid.equals("7")){
            if (keystate.equals("1")){
                if (software.equals("1.0")){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_c_hong);
                }else if (software.equals("6.0")){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_m_hong);
                }else if (StringUtils.isBlank(software)){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_n_hong);
                }

            }else {
                if (software.equals("1.0")){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_c_hui);
                }else if (software.equals("6.0")){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_m_hui);
                }else if (StringUtils.isBlank(software)){
                    viewHolder.mMachineImgv.setImageResource(R.mipmap.icon_n_hui);
                }
            }
        }else {
            // For other serial ids, kind "2" uses icon04, icon08 and icon06 when keystate is "1",
            // and icon05, icon09 and icon07 otherwise, for software "1.0", "6.0" and blank in that
            // order. Example: vclserialid "5", vcl_kindid "2", keystate "0", software "6.0" gives
            // icon09.
            if (vcl_kindid.equals("2")){
                if (keystate.equals("1")){
                    if (software.equals("1.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon04);
                    }else if (software.equals("6.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon08);
                    }else if (StringUtils.isBlank(software)){
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon06);
                    }
                }else {
                    if (software.equals("1.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon05);
                    }else if (software.equals("6.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon09);
                    }else if (StringUtils.isBlank(software)){
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon07);
                    }
                }
            }else if (vcl_kindid.equals("4")){
                viewHolder.mMachineImgv.setImageResource(R.mipmap.chayangji);
            }else {
                // Every other kind uses the can, mini and numbered icons: red variants and icon02
                // when keystate is "1", gray variants and icon03 otherwise.
                if (keystate.equals("1")){

                    if (software.equals("1.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.can_red);
                    }else if (software.equals("6.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.mini_red);
                    }else if (StringUtils.isBlank(software)){
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon02);
                    }
                }else {

                    if (software.equals("1.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.can_gray);
                    }else if (software.equals("6.0")) {
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.mini_gray);
                    }else if (StringUtils.isBlank(software)){
                        viewHolder.mMachineImgv.setImageResource(R.mipmap.icon03);
                    }
                }
            }
        }

        // Note the pairing: mWorkHours shows matntype, and mModelTv shows confirmtworktime.
        viewHolder.mMachineNumberTv.setText(Judge(vcl_no));
        viewHolder.mWorkHours.setText(Judge(matntype));
        viewHolder.mModelTv.setText(Judge(confirmtworktime));
        viewHolder.mRecordTvConfirmTM.setText(Judge(confirmtime));
        // Both tagged views share the activity listener, so the handler gets the row's position
        // from the tag whichever of the two was tapped.
        viewHolder.mWorkHours.setTag(position);
        viewHolder.mWorkHours.setOnClickListener(activity);
        viewHolder.mMachineNumberTv.setTag(position);
        viewHolder.mMachineNumberTv.setOnClickListener(activity);
        return convertView;
    }

    class ViewHolder {
        private LinearLayout mListTitleRl;
        private TextView mMachineNumberTv;
        private TextView mWorkHours;
        private TextView mModelTv;
        private TextView mRecordTvConfirmTM;
        private ImageView mMachineImgv;
    }
    /**
     * 判断传递过来的数据是否为空，如果为空给我们定好的- -,
     * 反之给我们数据
     */
    private String Judge(String data){
        String value;
        if (StringUtil.isBlank(data)){
            value="- -";
        }else {
            value=data;
        }
        return value;
    }
}
