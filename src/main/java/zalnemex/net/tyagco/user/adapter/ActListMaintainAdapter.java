/*
 * Feeds maintenance rows into a list view for ActListMaintain, where each row is a map keyed by
 * strings. The adapter keeps its own list, which the constructor and setUpdataData refill. getView
 * reads four keys from each row's map into the row texts and picks which status panel to show.
 * Clicks on two row panels go to the activity, which can read the row index from the clicked
 * view's tag.
 */
package zalnemex.net.tyagco.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.user.ui.ActListMaintain;

public class ActListMaintainAdapter extends BaseAdapter {
    ActListMaintain actListMaintain;
    /**
     * This list is the adapter's own instance: entries are copied into it, so later changes to the
     * caller's list only show after setUpdataData is called again.
     */
    List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    private LayoutInflater mInflater = null;

    public ActListMaintainAdapter(ActListMaintain actListMaintain, List<Map<String, Object>> mList) {
        this.actListMaintain = actListMaintain;
        this.mList.clear();
        this.mList.addAll(mList);
        mInflater = LayoutInflater.from(actListMaintain);

    }

    /**
     * Replaces every row with the given data and redraws the list; a null argument throws from
     * addAll.
     */
    public void setUpdataData(List<Map<String, Object>> data) {
        this.mList.clear();
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        Map<String, Object> query = mList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_maintain_list, null);
            holder.tv_maintain_adapter_machine = (TextView) view.findViewById(R.id.tv_maintain_adapter_machine);
            holder.tv_maintain_adapter_owner = (TextView) view.findViewById(R.id.tv_maintain_adapter_owner);
            holder.tv_maintain_adapter_hour = (TextView) view.findViewById(R.id.tv_maintain_adapter_hour);
            holder.rl_maintain_adapter_state1 = (RelativeLayout) view.findViewById(R.id.rl_maintain_adapter_state1);
            holder.rl_maintain_adapter_state2 = (RelativeLayout) view.findViewById(R.id.rl_maintain_adapter_state2);
            holder.rl_maintain_adapter_state3 = (RelativeLayout) view.findViewById(R.id.rl_maintain_adapter_state3);
            holder.img_maintain_adapter_state1 = (ImageView) view.findViewById(R.id.img_maintain_adapter_state1);
            holder.img_maintain_adapter_state2 = (ImageView) view.findViewById(R.id.img_maintain_adapter_state2);
            // The holder is kept in the view's tag, so a recycled view skips the findViewById
            // lookups.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener and tag are set again on every bind, because a recycled view still carries
        // the position of the row it showed before.
        holder.rl_maintain_adapter_state1.setOnClickListener(actListMaintain);
        holder.rl_maintain_adapter_state1.setTag(Integer.valueOf(position));
        holder.rl_maintain_adapter_state2.setOnClickListener(actListMaintain);
        holder.rl_maintain_adapter_state2.setTag(Integer.valueOf(position));
        String owner = MapUtils.getString(query, "clntname", "");
        String machine = MapUtils.getString(query, "vcl_no", "");
        // Missing keys fall back to defaults: a row with no work time shows "0.0", and a blank
        // owner or vehicle number shows "- -" through Judge.
        String hour = MapUtils.getString(query, "tworktime", "0.0");
        String state = MapUtils.getString(query, "laststate", "");

        holder.tv_maintain_adapter_machine.setText(Judge(machine));
        holder.tv_maintain_adapter_owner.setText(Judge(owner));
        holder.tv_maintain_adapter_hour.setText(Judge(hour));
        // MapUtils.getString converts the value with toString, so a state stored as the number 3.0
        // arrives as "3.0" and a string state arrives as "3". Both forms show the second panel and
        // hide the third; any other value, including an empty one, does the reverse.
        if (state.equals("3") || state.equals("3.0")) {
            holder.rl_maintain_adapter_state2.setVisibility(View.VISIBLE);
            holder.rl_maintain_adapter_state3.setVisibility(View.GONE);

        } else {
            holder.rl_maintain_adapter_state2.setVisibility(View.GONE);
            holder.rl_maintain_adapter_state3.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ViewHolder {
        TextView tv_maintain_adapter_owner, tv_maintain_adapter_machine, tv_maintain_adapter_hour;
        ImageView img_maintain_adapter_state1, img_maintain_adapter_state2;
        RelativeLayout rl_maintain_adapter_state1, rl_maintain_adapter_state2, rl_maintain_adapter_state3;

    }

    /**
     * Gives "- -" for blank input, so an empty cell still shows a placeholder.
     */
    private String Judge(String state) {
        return StringUtil.isBlank(state) ? "- -" : state;
    }
}
