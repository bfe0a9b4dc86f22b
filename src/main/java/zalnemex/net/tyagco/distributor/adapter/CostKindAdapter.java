/*
 * Shows an array of strings as a simple list, one text row per element, inflating a fresh row view
 * for each call with no view reuse; the item for a position is the string at that index.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnemex.net.tyagco.R;

public class CostKindAdapter extends BaseAdapter {
	private String[] list;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only ever refers to the text view of the most
	 * recently built row.
	 */
	private TextView baoxiu_daili;

	public CostKindAdapter(String[] list, Context context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null array yields an empty list instead of failing.
		return list == null ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position].toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mview = LayoutInflater.from(context).inflate(
				R.layout.adapter_company_left, null);
		baoxiu_daili = (TextView) mview.findViewById(R.id.baoxiu_daili);
		baoxiu_daili.setText(list[position].toString());
		return mview;
	}

}
