/*
 * Lists area names for choosing an address: each row shows the "area_name" value of one map. The
 * maps are copied from the constructor's list, and getView reuses recycled rows through a
 * ViewHolder holding the single TextView.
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
import zalnemex.net.tyagco.clue.ui.ClueSelectAddrListActivity;

public class ClueSelectAddrListAdapter extends BaseAdapter {
	/**
	 * Filled once from the constructor's list, so later changes to the caller's list are not
	 * shown.
	 */
	private List<Map<String, Object>> listData = new ArrayList<>();
	ClueSelectAddrListActivity context;

	public ClueSelectAddrListAdapter(ClueSelectAddrListActivity context,
			List<Map<String, Object>> serviceList) {
		this.context = context;
		listData.addAll(serviceList);
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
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
			// The holder is stored in the view's tag so a recycled row skips the findViewById
			// lookup.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_cue_addr_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.clue_addr_list_tv = (TextView) convertView.findViewById(R.id.clue_addr_list_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> objectMap = listData.get(position);
		// A map with no "area_name" shows an empty row.
		String area_name = MapUtils.getString(objectMap, "area_name", "");
		viewHolder.clue_addr_list_tv.setText(area_name);
		return convertView;
	}

	class ViewHolder {
		TextView clue_addr_list_tv;
	}
}
