/*
 * Shows a numbered list of entries from maps in the adapter_enclosure row layout, with each
 * entry's railname and the sizes of its vcllist and acntlist sub-lists. A state of "1" or "0"
 * picks the agco_backwhite or agco_backgray background for all four cells of the row. The list is
 * shared by reference with the owning fragment, whose activity supplies the inflater.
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
import zalnemex.net.tyagco.remind.ui.EnclosureFragment;

public class EnclosureAdapter extends BaseAdapter  {
	/**
	 * The constructor replaces this with the caller's list itself, so it must be non-null for
	 * getCount.
	 */
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

	private LayoutInflater mInflater;
	EnclosureFragment fragment;

	public EnclosureAdapter(EnclosureFragment fragment,
							List<Map<String, Object>> dataList) {
		this.fragment = fragment;
		mList = dataList;
		mInflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position; callers read the map from mList by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		// 车辆数
		TextView txtVclno;
		// 账号数
		TextView txtAccount;
		// 驶入驶出名称
		TextView txtName;
		// 序号
		TextView txtNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_enclosure, null);
			// The holder is tagged before its fields are filled. The lookups below run on every
			// bind, so a new view and a recycled view both end up pointing at their own children.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 车辆数
		holder.txtVclno = (TextView) convertView.findViewById(R.id.enclos_txt_vclno);
		// 账号数
		holder.txtAccount  = (TextView) convertView.findViewById(R.id.enclos_txt_account );
		// 驶入驶出多边形自定义名称
		holder.txtName = (TextView) convertView.findViewById(R.id.enclos_txt_name);
		// 编号
		holder.txtNumber  = (TextView) convertView.findViewById(R.id.enclos_txt_number );
		
			
		// A missing railname or state reads as "", and a missing vcllist or acntlist as an empty
		// list with a count of 0. The number cell is one-based, so position 2 shows 3.
		Map<String, Object> map = mList.get(position);
		
		// 驶入驶出名称
		String name = MapUtils.getString(map, "railname", "");
		// 围栏状态
		String state = MapUtils.getString(map, "state", "");
		// 车辆
		List <Map<String, Object>> vclNo = (List<Map<String, Object>>) MapUtils.getObject(map, "vcllist", new ArrayList());
		// 账号
		List <Map<String, Object>> account = (List<Map<String, Object>>) MapUtils.getObject(map, "acntlist", new ArrayList());
		// 车辆数
		holder.txtVclno.setText(""+vclNo.size());
		// 账号数
		holder.txtAccount.setText(""+account.size());
		// 驶入驶出
		holder.txtName.setText(name);
		// 序号
		holder.txtNumber.setText(""+(position+1));
		
		// Both checks compare exact strings, so state "1" gives white cells. Any other value,
		// including a missing one, sets no background here.
		if (state.equals("1")) {
			holder.txtNumber.setBackgroundResource(R.drawable.agco_backwhite);
			holder.txtName.setBackgroundResource(R.drawable.agco_backwhite);
			holder.txtVclno.setBackgroundResource(R.drawable.agco_backwhite);
			holder.txtAccount.setBackgroundResource(R.drawable.agco_backwhite);
		}
		
		if (state.equals("0")) {
			holder.txtNumber.setBackgroundResource(R.drawable.agco_backgray);
			holder.txtName.setBackgroundResource(R.drawable.agco_backgray);
			holder.txtVclno.setBackgroundResource(R.drawable.agco_backgray);
			holder.txtAccount.setBackgroundResource(R.drawable.agco_backgray);
		}

		return convertView;

	}
	
	
	
	
}
