/*
 * Shows maintenance records from a list of maps in the adapter_maintain row layout: a plate, a
 * work time, a maintenance type and a vehicle icon. The icon follows a fixed priority: vclserialid
 * "7", then vcl_kindid "2", then vcl_kindid "4", then a default branch. Each branch except kind
 * "4" is split by keystate and then by the software value. The plate, the type and a container row
 * are tagged with the position and share the owning fragment as click listener. Text cells go
 * through Judge, which substitutes "- -" for blank values.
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
import zalnemex.net.tyagco.remind.ui.MaintainFragment;

public class MaintainAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so the fragment and the adapter
     * share the records and the list must be non-null.
     */
    List<Map<String, Object>> mList = new ArrayList<>();

    private LayoutInflater mInflater;

    MaintainFragment fragment;

    public MaintainAdapter(MaintainFragment fragment,
                           List<Map<String, Object>> dataList) {
        this.fragment = fragment;
        mList = dataList;
        // The fragment's activity must be non-null here, since the inflater is obtained through
        // it.
        mInflater = LayoutInflater.from(fragment.getActivity());
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position; row data is read from mList by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        // 车辆是否点火
        ImageView imgOff;
        // 车牌号
        TextView txtModel;
        // 工作时间
        TextView workHours;
        // 保养类型
        TextView txtEntitled;

        /**
         * Container around the plate area; it forwards clicks to the fragment the same way the two
         * text views do.
         */
        LinearLayout llVclno;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_maintain, null);
            // 车辆是否点火
            holder.imgOff = (ImageView) convertView.findViewById(R.id.maintain_imgPhone);
            // 车牌号
            holder.txtModel = (TextView) convertView.findViewById(R.id.maintain_imgVclno);

            // 工作时间
            holder.workHours = (TextView) convertView.findViewById(R.id.maintain_txtHours);
            // 保养类型
            holder.txtEntitled = (TextView) convertView.findViewById(R.id.maintain_txtEntitled);

            holder.llVclno = (LinearLayout) convertView.findViewById(R.id.maintain_vclno);
            // Caching the holder on the view lets a recycled row skip the five findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Most fields read as "" when missing, but software defaults to "- -". That value is not
        // blank, so the icon branches treat it differently from an empty software value.
        Map<String, Object> map = mList.get(position);

        //车牌号
        String vcl_No = MapUtils.getString(map, "vcl_no", "");
        //保养类型
        String matnType = MapUtils.getString(map, "matntype", "");
        //工作时间
        String workTime = MapUtils.getString(map, "tworktime", "");
        //software 判断车辆型号
        String software = MapUtils.getString(map, "software", "- -");
        //车辆种类
        String vclKindId = MapUtils.getString(map, "vcl_kindid", "");
        //0为灭了，1是亮了
        String keyState = MapUtils.getString(map, "keystate", "");
        //设备类型
        String vclserialid = MapUtils.getString(map, "vclserialid", "");


        //设备类型
        String canBus = vclserialid;
        //车辆种类
        String zhuantai = vclKindId;

        // Clearing the image first means a row whose software value matches no branch shows no
        // icon, rather than the icon left on a recycled view.
        holder.imgOff.setImageDrawable(null);
        //设备类型为7时的车辆图标
        if (canBus.equals("7")) {
            if (keyState.equals("1")) {
                // Only "1.0", "6.0" or a blank software value set an image. An absent key yields
                // "- -", which is not blank, so the row shows no icon.
                if (software.equals("1.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon_c_hong);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon_m_hong);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon_n_hong);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon_c_hui);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon_m_hui);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon_n_hui);
                }
            }
        }
        //车辆图标ISG
        else if (zhuantai.equals("2")) {
            if (keyState.equals("1")) {
                if (software.equals("1.0")) {
                    // vclserialid is checked first, so kind "2" only applies when the serial is
                    // anything other than "7".
                    holder.imgOff.setImageResource(R.mipmap.icon04);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon08);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon06);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon05);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.icon09);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon07);
                }
            }
        }
        //车辆种类为4时的车辆图标
        else if (zhuantai.equals("4")) {
            // Kind "4" uses a single icon whatever the key state or software value.
            holder.imgOff.setImageResource(R.mipmap.chayangji);
        }
        //车辆图标Can
        else {
            // Reached when the serial is not "7" and the kind is neither "2" nor "4". For example,
            // serial "", kind "1", keystate "0" and software "1.0" land on can_gray.
            if (keyState.equals("1")) {
                if (software.equals("1.0")) {
                    holder.imgOff.setImageResource(R.mipmap.can_red);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.mini_red);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon02);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.imgOff.setImageResource(R.mipmap.can_gray);
                } else if (software.equals("6.0")) {
                    holder.imgOff.setImageResource(R.mipmap.mini_gray);
                } else if (StringUtils.isBlank(software)) {
                    holder.imgOff.setImageResource(R.mipmap.icon03);
                }
            }
        }

        //车牌号
        holder.txtModel.setText(Judge(vcl_No));
        // 工作时间
        holder.workHours.setText(Judge(workTime));

        // 保养类型
        holder.txtEntitled.setText(Judge(matnType));

        // The position tag lets the fragment map a click on the plate back to an index in the
        // shared list.
        holder.txtModel.setTag(position);
        holder.txtModel.setOnClickListener(fragment);

        holder.txtEntitled.setTag(position);
        holder.txtEntitled.setOnClickListener(fragment);

        //底部图标
        holder.llVclno.setTag(position);
        // All three tagged views share the fragment as listener, so the fragment gets the row from
        // whichever view's tag was clicked.
        holder.llVclno.setOnClickListener(fragment);

        return convertView;
    }

    /*
 	*
 	* 当判断的字符串为空返回 - -
 	* 不为空返回 JudgeStr
 	* 
 	* */
    private String Judge(String JudgeStr) {
        // Returns "- -" for any input StringUtil.isBlank accepts and the input unchanged
        // otherwise, so each of the three text cells always shows something.
        String mStr = "";
        if (StringUtil.isBlank(JudgeStr)) {
            mStr = "- -";
        } else {
            mStr = JudgeStr;
        }
        return mStr;
    }
}
