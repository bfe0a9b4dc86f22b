/*
 * Binds each device-subscription row, a map of server fields, into a list item with text views and
 * a subscribe checkbox. getView inflates a row once and caches its views in a ViewHolder stored as
 * the view's tag. On every call it rereads the row's map, fills the texts through Judge so that
 * missing values show "- -", and sets the checkbox from the subscription flag. The checkbox
 * carries the row position as its tag and reports clicks to the owning activity, which can use
 * that tag to find the row in the list the adapter holds.
 */
package zalnemex.net.tyagco.setup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.setup.ui.ShebeiDingyueActivity;

public class DingyueListAdapter extends BaseAdapter {
	private ShebeiDingyueActivity mActivity;
	/**
	 * The caller's list is kept by reference, so the rows show whatever the activity puts into
	 * that same list.
	 */
	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public DingyueListAdapter(ShebeiDingyueActivity mActivity, List<Map<String, Object>> mList) {
		this.mActivity = mActivity;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position itself serves as the id, so an id names a slot in the list rather than a
		// particular device.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		Map<String, Object> item = mList.get(position);
		if (view == null) {
			holder = new DingyueListAdapter.ViewHolder();
			view = mInflater.inflate(R.layout.activity_dingyue_item, viewGroup, false);
			holder.dingyueItemJihao = (TextView) view.findViewById(R.id.dingyue_item_jihao);
			holder.dingyueItemXinghao = (TextView) view.findViewById(R.id.dingyue_item_xinghao);
			holder.dingyueItemName = (TextView) view.findViewById(R.id.dingyue_item_name);
			holder.dingyueItemTime = (TextView) view.findViewById(R.id.dingyue_item_time);
			holder.dingyueItemCb = (CheckBox) view.findViewById(R.id.dingyue_item_cb);
			holder.dingyueItemPosition = (TextView) view.findViewById(R.id.dingyue_item_position);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String vcl_no = MapUtils.getString(item, "vcl_no", "");
		String vcl_type = MapUtils.getString(item, "vcl_type", "");
		String tworktime = MapUtils.getString(item, "tworktime", "");
		String clntname = MapUtils.getString(item, "clntname", "");
		String vcl_des = MapUtils.getString(item, "vcl_des", "");
		String issubscribed = MapUtils.getString(item, "issubscribed", "");
		// Only the exact value "0" leaves the box unchecked; any other value, including a missing
		// key read as "", shows it checked with the subscribed caption.
		if (issubscribed.equals("0")) {
			holder.dingyueItemCb.setText("订阅");
			holder.dingyueItemCb.setChecked(false);
		} else {
			holder.dingyueItemCb.setText("已订阅");
			holder.dingyueItemCb.setChecked(true);
		}
		holder.dingyueItemJihao.setText(Judge(vcl_no));
		holder.dingyueItemXinghao.setText(Judge(vcl_type));
		holder.dingyueItemName.setText(Judge(clntname));
		// Judge turns a blank or "0.0" work time into "- -", which is shown without a suffix; any
		// other value gets "H" appended, so "12.5" is shown as "12.5H".
		if (Judge(tworktime).equals("- -")) {
			holder.dingyueItemTime.setText("- -");
		} else {
			holder.dingyueItemTime.setText(Judge(tworktime) + "H");
		}
		holder.dingyueItemPosition.setText(Judge(vcl_des));
		// The tag is rewritten on every bind because a recycled checkbox would otherwise report
		// the position of the row it showed before.
		holder.dingyueItemCb.setTag(position);
		holder.dingyueItemCb.setOnClickListener(mActivity);
		return view;
	}

	class ViewHolder {
		private TextView dingyueItemJihao;
		private TextView dingyueItemXinghao;
		private TextView dingyueItemName;
		private TextView dingyueItemTime;
		private TextView dingyueItemPosition;
		private CheckBox dingyueItemCb;
	}

	// 判空方法，解决接口无数据情况
	private String Judge(String str) {
		// "0.0" counts as no data along with null or blank text, so a zero reading also displays
		// as "- -".
		if (StringUtil.isBlank(str) || str.equals("0.0")) {
			return "- -";
		} else {
			return str;
		}
	}
}
