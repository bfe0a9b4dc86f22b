/*
 * Shows fault records from a list of maps in the adapter_fault row layout: a plate, a fault name,
 * its happen and clear times, and a vehicle icon. The icon is chosen by a fixed priority:
 * vclserialid "7" first, then vcl_kindid "2", then vcl_kindid "4", then a default branch. Inside
 * each branch except kind "4", keystate "1" versus any other value, and then the software value,
 * pick the image. Text cells pass through Judge so blank values show as "- -". The plate and
 * fault-name views are tagged with the row position and wired to the owning fragment, which acts
 * as their click listener.
 */
package zalnemex.net.tyagco.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.remind.ui.FaultFragment;

public class FaultAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so both sides see the same
     * records and the list must be non-null.
     */
    List<Map<String, Object>> mList = new ArrayList<>();

    private LayoutInflater mInflater;

    FaultFragment fragment;

    public FaultAdapter(FaultFragment fragment, List<Map<String, Object>> dataList) {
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
        // Returns the position rather than the map; the fragment can use it to index the shared
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        // 车牌号
        TextView txtVclno;
        // 报警信息
        TextView txtAlert;
        // 故障时间
        TextView txtHours;
        // 解除故障时间
        TextView txtRelieve;
        // 车辆图标
        ImageView mFaultImgvVclno;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_fault, null);

            // 车牌号
            holder.txtVclno = (TextView) convertView.findViewById(R.id.fault_txtVclno);
            // 报警信息
            holder.txtAlert = (TextView) convertView.findViewById(R.id.fault_txtAlert);
            // 故障时间
            holder.txtHours = (TextView) convertView.findViewById(R.id.fault_txtHours);
            // 解除故障时间
            holder.txtRelieve = (TextView) convertView.findViewById(R.id.fault_txtRelieve);
            // 车辆图标
            holder.mFaultImgvVclno = (ImageView) convertView
                    .findViewById(R.id.fault_imgvVclno);
            // Caching the holder on the view lets a recycled row skip the five findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Absent fields default to "", so the equals checks below never meet null.
        Map<String, Object> map = mList.get(position);
        // 车牌号
        String vcl_No = MapUtils.getString(map, "vcl_no", "");
        // 报警名称
        String fltName = MapUtils.getString(map, "fltname", "");
        // 报警开始时间
        String happenTime = MapUtils.getString(map, "happentime", "");
        // 报警清除时间
        String clearTime = MapUtils.getString(map, "cleartime", "");
        // 0为灭了，1是亮了
        String keyState = MapUtils.getString(map, "keystate", "");
        // 解析类型
        String software = MapUtils.getString(map, "software", "");
        // 车辆种类
        String vclKindId = MapUtils.getString(map, "vcl_kindid", "");
        // 设备类型
        String vclserialid = MapUtils.getString(map, "vclserialid", "");

        // 车辆图标
        String canBus = vclserialid;

        // 设备类型为7时的车辆图标
        if (canBus.equals("7")) {
            // Key state "1" selects one icon set, and any other value, including a missing one
            // that reads as "", selects the other.
            if (keyState.equals("1")) {
                // Only "1.0", "6.0" or a blank software value set an image. An absent key yields
                // "", which is blank, so the blank-software icon is set.
                if (software.equals("1.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_c_hong);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_m_hong);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_n_hong);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_c_hui);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_m_hui);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon_n_hui);
                }
            }
        }
        //车辆图标ISG
        else if (vclKindId.equals("2")) {
            if (keyState.equals("1")) {
                if (software.equals("1.0")) {
                    // vclserialid is tested before vcl_kindid, so a row with serial "7" and kind
                    // "2" takes the first branch and never reaches this one.
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon04);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon08);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon06);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon05);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon09);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon07);
                }
            }
        }
        // 车辆种类为4时的车辆图标
        else if (vclKindId.equals("4")) {
            // Kind "4" uses a single icon whatever the key state or software value.
            holder.mFaultImgvVclno.setImageResource(R.mipmap.chayangji);
        }
        //车辆图标Can
        else {
            // Reached when the serial is not "7" and the kind is neither "2" nor "4", including
            // when those keys are missing. For example, serial "3", kind "1", keystate "1" and
            // software "6.0" land on mini_red.
            if (keyState.equals("1")) {
                if (software.equals("1.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.can_red);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.mini_red);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon02);
                }
            } else {
                if (software.equals("1.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.can_gray);
                } else if (software.equals("6.0")) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.mini_gray);
                } else if (StringUtils.isBlank(software)) {
                    holder.mFaultImgvVclno.setImageResource(R.mipmap.icon03);
                }
            }
        }
        // 车牌号
        holder.txtVclno.setText(Judge(vcl_No));
        // 报警信息
        holder.txtAlert.setText(Judge(fltName));
        // 故障时间
        holder.txtHours.setText(Judge(happenTime));
        // 解除故障时间
        holder.txtRelieve.setText(Judge(clearTime));

        // The position tag lets the fragment's click handler map the clicked view back to an index
        // in the shared list.
        holder.txtAlert.setTag(position);
        holder.txtAlert.setOnClickListener(fragment);
        // 车牌号
        holder.txtVclno.setTag(position);
        // Both clickable views share the fragment as listener, so the fragment receives clicks
        // from either one and reads the row from the tag.
        holder.txtVclno.setOnClickListener(fragment);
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
        // otherwise. Every text cell is filled through this method, so a blank plate or time still
        // gets a placeholder.
        String mStr = "";
        if (StringUtil.isBlank(JudgeStr)) {
            mStr = "- -";
        } else {
            mStr = JudgeStr;
        }
        return mStr;
    }

}
