/*
 * Backs a list of tools for FarmChoseActivity, where each row is a map holding toolname, toolid
 * and isType. getView binds the name, shows a checked box for rows with isType 1, and puts a
 * Bundle on both the row layout and the name text. The activity is registered as click listener on
 * both views, so it can read which row and tool was tapped. setList swaps in new data and redraws
 * the list.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.equipment.ui.FarmChoseActivity;

public class FarmAdaper extends BaseAdapter{
	
	private FarmChoseActivity mActivity;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mList;
    private int selectItem = -1;  
	
	public FarmAdaper(FarmChoseActivity activity,List<Map<String, Object>> list) {
		mList = list;
		mActivity = activity;
		mInflater = LayoutInflater.from(activity);
	}
	
	public void setList(List<Map<String, Object>> list){
		this.mList=list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks getView for no rows and the unguarded
		// mList.get there is not reached.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Map<String, Object> map = mList.get(position);
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.spinner_black_item, parent, false);			
			holder.mll = (LinearLayout) view.findViewById(R.id.farm_spin_ll);
			holder.farm_llID = (LinearLayout) view.findViewById(R.id.farm_llID);
			holder.tv = (TextView) view.findViewById(R.id.farm_tvID);
			holder.cb = (CheckBox) view.findViewById(R.id.farm_cbID);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		String toolname=MapUtils.getString(map, "toolname","");
		String toolid=MapUtils.getString(map, "toolid","");
		int isType=MapUtils.getIntValue(map, "isType", 0);
		holder.tv.setText(toolname);
		// A new Bundle is built on every bind, so a recycled row never carries the previous row's
		// position or toolid.
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("toolid", toolid);// 当前点击选项
		// isType 0 hides the box but keeps its space (INVISIBLE rather than GONE) and unchecks it.
		// isType 1 shows it checked and overwrites toolid with "-110", so the click handler
		// receives that marker instead of the row's own id.
		if (isType==0) {
			holder.cb.setVisibility(View.INVISIBLE);
			holder.cb.setChecked(false);
		}
	    else if (isType==1) {		    	
	    	holder.cb.setVisibility(View.VISIBLE);
	    	bundle.putString("toolid", "-110");// 当前点击选项
	    	holder.cb.setChecked(true);
		}
		// The same Bundle goes on the row layout and on the text, so a tap on either hands
		// identical data to the activity's onClick.
		holder.farm_llID.setTag(bundle); // 设置数据 click时取出
		holder.farm_llID.setOnClickListener(mActivity);

		holder.tv.setTag(bundle);
		holder.tv.setOnClickListener(mActivity);
		return view;
	}

	class ViewHolder {
		private LinearLayout mll;
		private LinearLayout farm_llID;
		private TextView tv;
		private CheckBox cb;
	}
	
	/**
	 * Stores the index and forces visible rows to be rebound.
	 */
	public void setSelectIte(int selectItem) {
		this.selectItem = selectItem;
		this.notifyDataSetChanged();
	}

}
