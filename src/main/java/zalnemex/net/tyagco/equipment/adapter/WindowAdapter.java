/*
 * Presents one text per map in a list, where the type given to the constructor decides which map
 * key supplies the text. The isCenter flag picks one of two row layouts when a row is inflated,
 * and both layouts must contain the baoxiu_daili text view. Types 1 through 14 each read one name,
 * type, reason or remark key, and any other type leaves every row empty.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.content.Context;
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

public class WindowAdapter extends BaseAdapter{

	private Context mContext;
	private List<Map<String,Object>> mList=new ArrayList<Map<String,Object>>();
	private LayoutInflater mInflater;
	private int mType;
	/**
	 * Fixed after construction, so every recycled view comes from the same layout and never mixes
	 * centered and left-aligned rows.
	 */
	private boolean isCenter=true; 
	
	public WindowAdapter(Context context, List<Map<String,Object>> list,int type,boolean isCenter){
		mContext=context;
		mList=list;
		mType=type;
		mInflater = LayoutInflater.from(context);
		this.isCenter=isCenter;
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Map<String, Object> map =mList.get(position);
		// Only new rows are inflated; a convertView is reused with its stored holder, so the
		// layout is chosen once per view.
		if (convertView == null) {
			holder = new ViewHolder();
			if(isCenter){
				convertView = mInflater.inflate(R.layout.adapter_company, null);
			}else
				convertView = mInflater.inflate(R.layout.adapter_company_left, null);			
			holder.mContent = (TextView) convertView.findViewById(R.id.baoxiu_daili);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Starts empty, so an unknown type or a map without the chosen key shows a blank row.
		// Example: type 3 with fg_name "North" shows "North", while type 15 shows nothing.
		String content="";
		switch (mType) {
		case 1:
			content=MapUtils.getString(map, "dept_name","");
			break;
		case 2:
			content=MapUtils.getString(map, "name","");
			break;
		case 3:
			content=MapUtils.getString(map, "fg_name","");
			break;
		case 4:
			content=MapUtils.getString(map, "plt_name","");
			break;
		case 5:
			content=MapUtils.getString(map, "pst_name","");
			break;
			
		case 6:
			content=MapUtils.getString(map, "fcc_name","");
			break;
			
		case 7:
			content=MapUtils.getString(map, "s_name","");
			break;
			
		case 8:
			content=MapUtils.getString(map, "fr_name","");
			break;
			
		case 9:
			content=MapUtils.getString(map, "frc_name","");
			break;
			
		case 10:
			content=MapUtils.getString(map, "mt_type","");
			break;
			
		case 11:
			content=MapUtils.getString(map, "mr_reason","");
			break;
			
		case 12:
			content=MapUtils.getString(map, "pt_type","");
			break;
			
		case 13:
			content=MapUtils.getString(map, "ptr_remark","");
			break;
			
		case 14:
			content=MapUtils.getString(map, "pot_name","");
			break;
			
		default:

			break;
		}
		
		holder.mContent.setText(content);
		return convertView;
	}
	
	class ViewHolder{
		TextView mContent;
	}

}
