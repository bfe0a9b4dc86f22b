/*
 * Binds a caller-owned list of maps to rows of the adapter_device layout, each row showing an
 * account, a department and a toggle text view. getView tags the toggle view with the row position
 * and attaches the shared click listener, so the listener can read the tag to find which map was
 * clicked. A row's look depends only on that map's isCheck value, so a change to it shows once the
 * row is bound again.
 */
package zalnemex.net.tyagco.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;

public class CollectAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself rather than a copy, and the constructor replaces the initial
	 * empty list. dataList must not be null, because getCount calls size on it.
	 */
	List<Map<String, Object>> mList = new ArrayList<>();

	private LayoutInflater mInflater;
	Context context;

	public CollectAdapter(Context context,
			List<Map<String, Object>> dataList,
			OnClickListener listener) {
		this.context = context;
		mList = dataList;
		mListener = listener;
		mInflater = LayoutInflater.from(context);
	}

	private OnClickListener mListener;

	/**
	 * Replaces the listener, but rows already on screen keep the old one until getView binds them
	 * again.
	 */
	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	class ViewHolder {
		// 车牌号
		TextView deviceVclno;
		// 所属机构名称
		TextView deviceDealer;
		// 收集
		TextView deviceChoice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.adapter_device,
					null);

			// 车牌号
			holder.deviceVclno = (TextView) convertView.findViewById(
					R.id.device_vclno);
			// 所属机构名称
			holder.deviceDealer = (TextView) convertView.findViewById(
					R.id.device_dealer);
			// 收集
			holder.deviceChoice = (TextView) convertView.findViewById(
					R.id.device_choice);
			// Storing the holder on the row view lets a recycled convertView skip the three
			// findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = mList.get(position);

		// 账号
		String account = MapUtils.getString(map, "acnt_account", "");
		// 所属机构名称
		String dept = MapUtils.getString(map, "acnt_dept", "");

		// "0-未选择，1-已选择"
		int isCheck = MapUtils.getIntValue(map, "isCheck", 0);
		// 收集
		if (isCheck == 1) {
			// When isCheck is 1, this branch sets the background, the text colour and the label,
			// so a recycled row shows none of its previous row's look.
			holder.deviceChoice.setBackgroundResource (R.drawable.bg_subscribe_red_button);
			holder.deviceChoice.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.deviceChoice.setText("\u5df2\u9009\u62e9");
		}

		// A missing isCheck reads as 0 and takes this branch. Any value other than 0 or 1 sets
		// none of the three properties.
		if (isCheck == 0) {
			holder.deviceChoice.setBackgroundResource(R.drawable.bg_subscribe_white_button);
			holder.deviceChoice.setText("\u9009\u62e9");
			holder.deviceChoice.setTextColor(context.getResources().getColor(
					R.color.redColor));
		}

		// 账号
		holder.deviceVclno.setText(account);
		// 所属机构名称
		holder.deviceDealer.setText(dept);
		// 收集
		holder.deviceChoice.setTag(position);
		// The tag set just above carries the position, so the shared listener can index the
		// caller's list for the clicked row.
		holder.deviceChoice.setOnClickListener(mListener);

		return convertView;
	}
}
