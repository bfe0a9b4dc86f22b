/*
 * Binds each map in the list to a row with a confirm checkbox, a title whose background follows a
 * color code, and an inner list of parts. The inner list is fed by a fresh Protect_lv_item built
 * from the row's "partlist". Every row's checkbox is tagged with its position and sends clicks to
 * the ProtectActivity, which is the single handler for all rows. Views are reused through a
 * ViewHolder kept in each row's tag, so every visual state is set on each bind.
 */
package zalnemex.net.tyagco.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.remind.entity.MyListView;
import zalnemex.net.tyagco.remind.ui.ProtectActivity;

public class ProtectAdapter extends BaseAdapter {
    ProtectActivity activity;
    List<Map<String,Object>> datalist;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it refers to the inner adapter of the most recently
     * bound row.
     */
    Protect_lv_item mProtect_lv_item;
    /**
     * Background colors for the color codes "1", "2" and "3", indexed by code minus one.
     */
    int[] mInts={R.color.red,R.color.bg_legwork_title,R.color.possible_result_points};

    public ProtectAdapter(ProtectActivity activity, List<Map<String, Object>> datalist) {
        super();
        this.activity = activity;
        this.datalist = datalist;
        this.mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return datalist.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, Object> map = datalist.get(position);


        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_protect, null);
            viewHolder.mProtectCheck=(CheckBox)convertView.findViewById(R.id.protect_check);
            viewHolder.mProtectTvHour=(TextView)convertView.findViewById(R.id.protect_tv_hour);
            viewHolder.mLv=(MyListView)convertView.findViewById(R.id.protext_lv);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String  matnstate = MapUtils.getString(map, "matnstate", "");
        final String  color = MapUtils.getString(map, "color", "");
        final String matname = MapUtils.getString(map, "matnname", "");
        // A missing "partlist" yields an empty inner list, so the row shows no parts.
        List<Map<String ,Object>> plist=(List<Map<String, Object>>) MapUtils.getObject(map,"partlist", new ArrayList<>());
        mProtect_lv_item=new Protect_lv_item(activity,plist);
        viewHolder.mLv.setAdapter(mProtect_lv_item);
       // Re-enabled first because a recycled view may come from a confirmed row that disabled it.
       viewHolder.mProtectCheck.setEnabled(true);
        // "0" marks an unconfirmed row, which is unchecked and clickable. Any other value,
        // including "" from a missing key, shows the confirmed label, checked and disabled.
        if (matnstate.equals("0")){
            viewHolder.mProtectCheck.setText("确认");
            viewHolder.mProtectCheck.setTextColor(activity.getResources().getColor(R.color.redColor));
            viewHolder.mProtectCheck.setChecked(false);
        }else {
            viewHolder.mProtectCheck.setText("已确认");
            viewHolder.mProtectCheck.setTextColor(activity.getResources().getColor(R.color.as_ashgray));
            viewHolder.mProtectCheck.setChecked(true);
            viewHolder.mProtectCheck.setEnabled(false);
        }
       viewHolder.mProtectTvHour.setText(matname);
        // For example, color "2" picks mInts[1]. Any other value sets resource 0, which clears a
        // background left by a recycled row.
        switch (color){
            case "1":
                viewHolder.mProtectTvHour.setBackgroundResource(mInts[0]);
                break;
            case "2":
                viewHolder.mProtectTvHour.setBackgroundResource(mInts[1]);
                break;
            case "3":
                viewHolder.mProtectTvHour.setBackgroundResource(mInts[2]);
                break;
            default:
                viewHolder.mProtectTvHour.setBackgroundResource(0);
                break;
        }
        // The position tag ties the clicked checkbox to its row in datalist for the shared
        // listener.
        viewHolder.mProtectCheck.setTag(position);
        viewHolder.mProtectCheck.setOnClickListener(activity);
        return convertView;
    }

    class ViewHolder {
        private CheckBox mProtectCheck;
        private TextView mProtectTvHour;
        private MyListView mLv;
    }
}
