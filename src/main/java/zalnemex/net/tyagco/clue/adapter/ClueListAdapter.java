/*
 * Lists clue summaries for a fragment: each row shows a map's client name, vehicle type, status
 * and update time. The adapter copies the records it is given, and setUpdataData replaces them all
 * and asks the ListView to redraw. getView reuses recycled rows through a ViewHolder that keeps
 * the four TextViews looked up once.
 */
package zalnemex.net.tyagco.clue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.clue.ui.CueListFragment;

public class ClueListAdapter extends BaseAdapter {
	/**
	 * A private copy of the records, filled only by the constructor and setUpdataData.
	 */
	private List<Map<String,Object>> listData = new ArrayList<>();
	CueListFragment context;
	public ClueListAdapter(CueListFragment context, List<Map<String,Object>> list) {
		this.context = context;
		listData.addAll(list);
	}
	
	/**
	 * Clears and refills the copy, then calls notifyDataSetChanged so the ListView asks for its
	 * rows again with the new count and contents.
	 */
	public void setUpdataData(List<Map<String,Object>> list){
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return listData == null ? 0:listData.size();
	}
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Uses the fragment's activity as the inflater context, so the fragment must be
			// attached whenever the ListView asks for a view.
			convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.activity_cue_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.clue_list_name = (TextView) convertView.findViewById(R.id.clue_list_name);
			viewHolder.clue_list_model = (TextView) convertView.findViewById(R.id.clue_list_model);
			viewHolder.clue_list_state = (TextView) convertView.findViewById(R.id.clue_list_state);
			viewHolder.clue_list_time = (TextView) convertView.findViewById(R.id.clue_list_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each missing key gives "", so the matching TextView is shown empty rather than with
		// stale text from a recycled row.
		Map<String, Object> objectMap = listData.get(position);
		String user_name = MapUtils.getString(objectMap, "clnt_name", "");//名称
		String car_model = MapUtils.getString(objectMap, "vcltype", "");//型号
		String state = MapUtils.getString(objectMap, "cluesstatus", "");//状态
		String timeStr = MapUtils.getString(objectMap, "updatetimes", "");//时间
		viewHolder.clue_list_name.setText(user_name);
		viewHolder.clue_list_model.setText(car_model);
		viewHolder.clue_list_state.setText(state);
		viewHolder.clue_list_time.setText(timeStr);
		return convertView;
	}
	class ViewHolder {
		TextView clue_list_name;
		TextView clue_list_model;
		TextView clue_list_state;
		TextView clue_list_time;
	}
}
