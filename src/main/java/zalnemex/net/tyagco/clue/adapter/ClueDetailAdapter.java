/*
 * Shows a clue's history as a vertical timeline in a RecyclerView, one row per record map with its
 * time, status, updater and a one-based step number. onCreateViewHolder inflates a row and
 * ViewHolder looks up its views once; onBindViewHolder then fills them for each position. The
 * connector lines above and below each row's marker are hidden at the two ends of the list. The
 * activity is shared by every row, both as the inflater context and as the click listener for the
 * content text, so it must implement View.OnClickListener.
 */
package zalnemex.net.tyagco.clue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.clue.ui.ClueDetailActivity;

public class ClueDetailAdapter extends RecyclerView.Adapter<ClueDetailAdapter.ViewHolder> {
    public ClueDetailActivity mActivity;
    /**
     * Holds the caller's list itself, not a copy, so the row count and row contents follow
     * whatever is in that list when the RecyclerView binds.
     */
    public List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

    public ClueDetailAdapter(ClueDetailActivity mActivity, List<Map<String, Object>> list) {
        this.mActivity = mActivity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_cluedetail_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility is reset first because holders are recycled: a holder last bound as row 0
        // would otherwise keep its front line hidden in a middle row.
        holder.clue_update_name_txt.setVisibility(View.VISIBLE);
        holder.frontView.setVisibility(View.VISIBLE);
        holder.afterView.setVisibility(View.VISIBLE);
        if (position == 0) {//第一条开头不显示轨迹，加上它是为了中间正好空出来
            holder.frontView.setVisibility(View.INVISIBLE);
        }
        // With a single item, position 0 is also the last position, so both lines are hidden.
        if (position == mList.size() - 1) {//设置结尾待处理不显示轨迹
            holder.afterView.setVisibility(View.INVISIBLE);
        }
        Map<String, Object> objectMap = mList.get(position);
        // A missing key gives "", so the row shows only the label, such as "时间: ".
        String updateTimeStr = MapUtils.getString(objectMap, "updatetime", "");//时间
        String stateStr = MapUtils.getString(objectMap, "cluesstatus", "");//状态
        String updateName = MapUtils.getString(objectMap, "update_name", "");//更新人
        holder.clue_time_txt.setText("时间: " + updateTimeStr);
        holder.clue_state_txt.setText("状态: " + stateStr);
        holder.clue_update_name_txt.setText("更新人: " + updateName);
        holder.clue_content_txt.setOnClickListener(mActivity);
        // The activity's onClick reads this tag to know which row was tapped, because one listener
        // serves every row.
        holder.clue_content_txt.setTag(position);
        // Positions start at 0, so the step shown is one higher: position 2 shows "3".
        holder.clue_process_txt.setText((position + 1) + "");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView clue_time_txt;
        public TextView clue_state_txt;
        public TextView clue_update_name_txt;
        public TextView clue_content_txt;
        public TextView stateTxt;
        public View frontView;
        public View afterView;
        public TextView clue_process_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            clue_time_txt = (TextView) itemView.findViewById(R.id.clue_time_txt);
            clue_state_txt = (TextView) itemView.findViewById(R.id.clue_state_txt);
            clue_update_name_txt = (TextView) itemView.findViewById(R.id.clue_update_name_txt);
            clue_content_txt = (TextView) itemView.findViewById(R.id.clue_content_txt);
            stateTxt = (TextView) itemView.findViewById(R.id.state_txt);
            frontView = itemView.findViewById(R.id.front_view);
            afterView = itemView.findViewById(R.id.after_view);
            clue_process_txt = (TextView) itemView.findViewById(R.id.clue_process_txt);
        }
    }
}
