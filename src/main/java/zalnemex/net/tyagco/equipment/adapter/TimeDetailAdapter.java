/*
 * Lists key and value pairs for TimeDetailActivity: each map's "Key" becomes the row title and its
 * "Value" the content. Blank values are shown as "- -", so every row has visible content.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.equipment.ui.TimeDetailActivity;

public class TimeDetailAdapter extends BaseAdapter {

	private List<Map<String, Object>> mList;
	private TimeDetailActivity mActivity;
	private LayoutInflater mLayout;

	public TimeDetailAdapter(TimeDetailActivity activity,
			List<Map<String, Object>> list) {
		mList = list;
		mActivity = activity;
		mLayout = LayoutInflater.from(activity);

	}

	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		Map<String, Object> map = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent without attaching keeps the layout parameters declared
			// on the item layout's root.
			view = mLayout.inflate(R.layout.time_detail_item, parent, false);
			holder.mtv_title = (TextView) view.findViewById(R.id.time_detail_title);
			holder.mtv_content = (TextView) view.findViewById(R.id.time_detail_content);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		String description=MapUtils.getString(map, "Value");
	
		// The placeholder stands in for whatever StringUtil.isBlank treats as blank; any other
		// value is shown as is.
		String content=StringUtil.isBlank(description) ? "- -" : description;
		
		// Concatenating with "" turns any key object into text, so a missing Key shows as the
		// literal "null" instead of throwing.
		holder.mtv_title.setText(map.get("Key")+"");
		holder.mtv_content.setText(content);

		return view;
	}
	
	

	class ViewHolder {
		private TextView mtv_title;
		private TextView mtv_content;
		
	}

}
