/*
 * Backs a searchable list of vehicles for ActUserTrajectory, where each row shows the entry's
 * "vcl_no" value. MyFilter narrows the list to entries whose vcl_no contains the typed text. On
 * its first run it copies the full list into fData, and every run filters that copy.
 * publishResults then swaps the result in as data, and getView draws from data.
 */
package zalnemex.net.tyagco.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.user.ui.ActUserTrajectory;

public class ActUserTrajedctoryAdapter extends BaseAdapter implements Filterable {
	LayoutInflater con;
	private List<Map<String,Object>> data;
	/**
	 * This lock only guards the one-time copy of data into fData.
	 */
	private final Object mLock = new Object();
	private MyFilter mFilter = null;
	/**
	 * The full list is saved on the first filter pass and not changed afterwards. Later filters,
	 * including a shorter query after a longer one, therefore search every entry and not just the
	 * last result.
	 */
	private List<Map<String, Object>> fData;
	private ActUserTrajectory actUserTrajectory;

	public ActUserTrajedctoryAdapter(ActUserTrajectory actUserTrajectory,List<Map<String, Object>> data) {
		this.actUserTrajectory = actUserTrajectory;
		con = LayoutInflater.from(actUserTrajectory);
		mFilter = new MyFilter();
		this.data = data;

	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = con.inflate(R.layout.ruku_sousou, null);
			hoder.te = (TextView) convertView.findViewById(R.id.filter_textview);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		String vclid = MapUtils.getString(data.get(position),
				"vcl_no","");
		hoder.te.setText(vclid);
		return convertView;
	}


	class ViewHoder {
		TextView te;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}
	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// keep the unfiltered list on the first filter pass
			if (fData == null) {
				synchronized (mLock) {
					fData = new ArrayList<Map<String, Object>>(
							data);
				}
			}

			int count = fData.size();
			final ArrayList<Map<String,Object>> newValues = new ArrayList<Map<String,Object>>();

			for (int i = 0; i < count; i++) {
				final Map<String,Object> value = fData.get(i);
				String logName = MapUtils.getString( value, "vcl_no","");
				// The text can match anywhere in the number, not only at the start: "12" keeps
				// both "A123" and "812". An empty query keeps all entries, and a null query keeps
				// none.
				if (logName != null && prefix != null && logName.contains(prefix)) {
					newValues.add(value);
				}
			}

			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			// noinspection unchecked
			data = (List<Map<String, Object>>) results.values;
			// An empty result invalidates the list rather than just refreshing it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
