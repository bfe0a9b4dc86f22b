/*
 * Shows tools in a popup list, one text row per map, with the current tool highlighted. Rows whose
 * isType is 1 get the blue background and all others get white. A tool named "无" is shown on its
 * own, and any other tool is shown with its width in meters to one decimal. setList replaces the
 * data and redraws.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;

public class PopwindowAdapter extends BaseAdapter {
	
	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mList;
	
	public PopwindowAdapter(Activity activity,List<Map<String, Object>> list) {
		mActivity=activity;
		mList=list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList!=null? 0:position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Map<String, Object> map =mList.get(position);
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.popwindow_lv_item, parent, false);			
			holder.mTextView = (TextView) view.findViewById(R.id.popwindow_item_tv);
			view.setTag(holder);
		}
		else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Both branches set a background, so a recycled view never keeps the previous row's
		// highlight, and a missing isType counts as 0.
		int isType=MapUtils.getInteger(map, "isType", 0);
		if(isType==1)
			holder.mTextView.setBackgroundResource(R.color.color_blue_fram);
		else
			holder.mTextView.setBackgroundResource(R.color.white);
		// toolname must be present because equals is called on it. toolwidth must convert to a
		// number because the Float from MapUtils.getFloat is unboxed to a primitive.
		String toolname=MapUtils.getString(map, "toolname");
		float toolwidth=MapUtils.getFloat(map, "toolwidth");
		
		if (toolname.equals("无")) {
			holder.mTextView.setText(toolname);
		} else {
			// Example: toolname "Plough" with toolwidth 3 gives "Plough (3.0m)".
			DecimalFormat df = new DecimalFormat("0.0");
			holder.mTextView.setText(toolname+" ("+df.format(toolwidth)+"m)");
		}
		return view;
	}
	
	
	public void setList(List<Map<String, Object>> list){
		this.mList=list;
		this.notifyDataSetChanged();
	}
	
	class ViewHolder {
		private TextView mTextView;
	}

}
