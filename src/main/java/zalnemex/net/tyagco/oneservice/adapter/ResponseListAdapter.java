/*
 * Supplies five rows to a list view, each an inflated item layout with no data bound to it.
 * getView inflates a view only when none is offered for reuse and tags it with a holder; otherwise
 * it returns the recycled view unchanged.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zalnemex.net.tyagco.R;

public class ResponseListAdapter extends BaseAdapter {
	private String[] list;
	private Context context;

	public ResponseListAdapter(String[] list, Context context) {
		super();
		this.context = context;

	}

	class ViewHolder {
		
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root element's layout params from the item layout
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_response_service_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
