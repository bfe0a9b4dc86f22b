/*
 * Shows a numbered list of entries from a list of maps in the adapter_curfew row layout. Each row
 * displays a name, start and end dates, start and end times, and the sizes of the entry's vcllist
 * and acntlist sub-lists. The list is shared by reference with the fragment that builds the
 * adapter. The inflater comes from that fragment's activity, so the fragment must have one when
 * the adapter is built. Rows carry no click handling.
 */
package zalnemex.net.tyagco.remind.adapter;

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
import zalnemex.net.tyagco.remind.ui.CurfewFragment;

public class CurfewAdapter extends BaseAdapter  {
	/**
	 * The constructor replaces this with the caller's list itself, so the adapter and the fragment
	 * see the same entries.
	 */
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

	private LayoutInflater mInflater;

	CurfewFragment fragment;

	public CurfewAdapter(CurfewFragment fragment,
			List<Map<String, Object>> dataList) {
		this.fragment = fragment;
		mList = dataList;
		// The fragment's activity must be non-null here, since the inflater is obtained through
		// it.
		mInflater = LayoutInflater.from(fragment.getActivity());
		
	}

	

	@Override
	public int getCount() {
		// The count comes straight from the list's size, so the list must not be null.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row map; row data is read from mList by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		// 序号
		TextView txtNumber;
		// 名称
		TextView txtName;
		// 开始时间
		TextView txtStartdate;
		// 结束时间
		TextView txtEnddate;
		// 开始时间段
		TextView txtStarttime;
		// 结束时间段
		TextView txtEndtime;
		// 车辆数
		TextView txtVclno;
		// 账号数
		TextView txtAccount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_curfew, null);
			// 序号
			holder.txtNumber = (TextView) convertView
					.findViewById(R.id.curfew_txt_number);
			// 名称
			holder.txtName = (TextView) convertView
					.findViewById(R.id.curfew_txt_name);
			// 开始时间
			holder.txtStartdate = (TextView) convertView
					.findViewById(R.id.curfew_txt_startdate);
			// 结束时间
			holder.txtEnddate = (TextView) convertView
					.findViewById(R.id.curfew_txt_enddate);
			// 开始时间段
			holder.txtStarttime = (TextView) convertView
					.findViewById(R.id.curfew_txt_starttime);
			// 结束时间段
			holder.txtEndtime = (TextView) convertView
					.findViewById(R.id.curfew_txt_endtime);
			// 车辆数
			holder.txtVclno = (TextView) convertView
					.findViewById(R.id.curfew_txt_vclno);
			// 账号数
			holder.txtAccount = (TextView) convertView
					.findViewById(R.id.curfew_txt_account);

			// Caching the holder on the view lets a recycled row skip the eight findViewById
			// lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing text field shows as an empty string, and a missing or null vcllist or acntlist
		// becomes an empty list, so its count reads 0.
		Map<String, Object> map = mList.get(position);
		// 名称
		String name = MapUtils.getString(map, "curfewname", "");
		// 开始时间
		String startDate = MapUtils.getString(map, "bgndate", "");
		// 结束时间
		String endDate = MapUtils.getString(map, "enddate", "");
		// 开始时间段
		String startTime = MapUtils.getString(map, "bgntime", "");
		// 结束时间段
		String endTime = MapUtils.getString(map, "endtime", "");
		// 车辆
		ArrayList<Map<String, Object>> vclNo = (ArrayList<Map<String, Object>>) MapUtils
				.getObject(map, "vcllist", new ArrayList<Map<String, Object>>());
		// 账号
		ArrayList<Map<String, Object>> account = (ArrayList<Map<String, Object>>) MapUtils
				.getObject(map, "acntlist", new ArrayList<Map<String, Object>>());
		// 名称
		holder.txtName.setText(name);
		// 开始时间
		holder.txtStartdate.setText(startDate);
		// 结束时间
		holder.txtEnddate.setText(endDate);
		// 开始时间段
		holder.txtStarttime.setText(startTime);
		// 结束时间段
		holder.txtEndtime.setText(endTime);
		// 车辆数
		holder.txtVclno.setText(""+vclNo.size());
		// 账号数
		holder.txtAccount.setText(""+account.size());
		// 序号
		holder.txtNumber.setText(""+(position+1));
		// All eight views were set above from this row's map, so nothing from a recycled row's
		// previous content remains. The sequence number is one-based: position 0 shows 1 and
		// position 4 shows 5, following list order rather than any map field.
		return convertView;
	}

	
}
