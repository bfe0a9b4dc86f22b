/*
 * Shows a list of strings, one per row, in the baoxiu_daili TextView of the adapter_company
 * layout.
 */
package zalnemex.net.tyagco.ag_user.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.AgBaseAdapter;

public class PopwindowSpinerAdapter extends AgBaseAdapter<String> {
	private Context mContext;
	private LayoutInflater mInflater;

	public PopwindowSpinerAdapter(Context context, List<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Copies the entries into the inherited mList, so later changes to the caller's list are
		// not seen; a null list throws here.
		mList.addAll(list);
	}

	class ViewHolder {
		TextView tv_selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Inflates only when no recycled row is given; the holder stored in the tag spares
		// findViewById on later reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_company, parent, false);
			holder = new ViewHolder();
			holder.tv_selectItem = (TextView) convertView
					.findViewById(R.id.baoxiu_daili);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String str = mList.get(position);
		holder.tv_selectItem.setText(str);
		return convertView;
	}

}
