/*
 * Binds maintenance records (machine number, owner, working hours, last state) to list rows for
 * the distributor maintenance fragment, which also receives row clicks. The constructor and
 * setUpdataData copy the given maps into this adapter's own list, and setUpdataData redraws the
 * list. Each bind tags the clickable parts with the row position so the fragment's click handler
 * can look the record up. The last-state value decides which of two state areas is visible.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.distributor.fra.FraDistributorMaintain;

public class FraDistributorMaintainAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private FraDistributorMaintain fraDistributorMaintain;
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

	public FraDistributorMaintainAdapter(FraDistributorMaintain fraDistributorMaintain,
			List<Map<String, Object>> list) {
		this.fraDistributorMaintain = fraDistributorMaintain;
		// Copies the maps; a null list leaves the adapter empty rather than failing.
		this.mList.clear();
		if (list != null) {
			this.mList.addAll(list);
		}
		// Needs the fragment already attached, because the inflater is taken from its activity.
		mInflater = LayoutInflater.from(fraDistributorMaintain.getActivity());
	}

	/**
	 * Replaces all rows with a copy of the given list and redraws; the list must not be null.
	 */
	public void setUpdataData(List<Map<String, Object>> list) {
		this.mList.clear();
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Map<String, Object> map = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_maintain_list,
					null);

			holder.tv_maintain_adapter_machine = (TextView) convertView
					.findViewById(R.id.tv_maintain_adapter_machine);
			holder.tv_maintain_adapter_owner = (TextView) convertView
					.findViewById(R.id.tv_maintain_adapter_owner);
			holder.tv_maintain_adapter_hour = (TextView) convertView
					.findViewById(R.id.tv_maintain_adapter_hour);
			holder.rl_maintain_adapter_state1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_maintain_adapter_state1);
			holder.rl_maintain_adapter_state2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_maintain_adapter_state2);
			holder.rl_maintain_adapter_state3 = (RelativeLayout) convertView
					.findViewById(R.id.rl_maintain_adapter_state3);
			holder.img_maintain_adapter_state1 = (ImageView) convertView
					.findViewById(R.id.img_maintain_adapter_state1);
			holder.img_maintain_adapter_state2 = (ImageView) convertView
					.findViewById(R.id.img_maintain_adapter_state2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listeners and position tags are set on every bind, so a recycled row always reports
		// its current position to the fragment.
		holder.rl_maintain_adapter_state1.setOnClickListener(fraDistributorMaintain);
		holder.rl_maintain_adapter_state1.setTag(position);
		holder.rl_maintain_adapter_state2.setOnClickListener(fraDistributorMaintain);
		holder.rl_maintain_adapter_state2.setTag(position);
		holder.tv_maintain_adapter_owner.setOnClickListener(fraDistributorMaintain);
		holder.tv_maintain_adapter_owner.setTag(position);

		// Missing keys read as empty strings, so the equals checks below never meet null.
		final String vcl_no = MapUtils.getString(map, "vcl_no", "");
		final String clntname = MapUtils.getString(map, "clntname", "");
		final String tworktime = MapUtils.getString(map, "tworktime", "");
		final String laststate = MapUtils.getString(map, "laststate", "");

		holder.tv_maintain_adapter_machine.setText(Judge(vcl_no));
		holder.tv_maintain_adapter_owner.setText(Judge(clntname));
		holder.tv_maintain_adapter_hour.setText(Judge(tworktime));
		// Both spellings are accepted because MapUtils.getString converts the stored value with
		// toString: an Integer 3 gives "3", while a Double 3 gives "3.0".
		if (laststate.equals("3") || laststate.equals("3.0")) {
			// Exactly one of state2 and state3 is visible; both are set each time because recycled
			// rows keep their old visibility.
			holder.rl_maintain_adapter_state2.setVisibility(View.VISIBLE);
			holder.rl_maintain_adapter_state3.setVisibility(View.GONE);
		}else{
			holder.rl_maintain_adapter_state2.setVisibility(View.GONE);
			holder.rl_maintain_adapter_state3.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_maintain_adapter_machine;
		TextView tv_maintain_adapter_owner;
		TextView tv_maintain_adapter_hour;
		RelativeLayout rl_maintain_adapter_state1;
		ImageView img_maintain_adapter_state1;
		RelativeLayout rl_maintain_adapter_state2;
		ImageView img_maintain_adapter_state2;
		RelativeLayout rl_maintain_adapter_state3;
	}

	/**
	 * Returns the "- -" placeholder for blank text so empty fields still show a marker.
	 */
	private String Judge(String str) {
		if (StringUtil.isBlank(str)) {
			return "- -";
		} else {
			return str;
		}
	}

}
