/*
 * Lists search choices of one kind by their display name, for a pop-up window list. The
 * constructor takes a list of any type plus a type code, and getView picks the item's class and
 * the text field to show from that code. Rows reuse their view through a ViewHolder holding the
 * one TextView.
 */
package zalnemex.net.tyagco.clue.adapter;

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
import zalnemex.net.tyagco.tyagcomain.entity.AreaList;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;

public class WindowSearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so size and items are read from the caller's list on each getCount and
	 * getView.
	 */
	private List<? extends Object> mList = new ArrayList<>();
	private Context mContext;
	/**
	 * Must match the list's real element type: a mismatch throws ClassCastException in getView.
	 */
	private int mType;

	public WindowSearchAdapter(Context context,List<? extends Object> list,int type) {
		mContext = context;
		mList=list;
		mType = type;
		mInflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_company, null);
			holder.mContent = (TextView) convertView.findViewById(R.id.baoxiu_daili);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String content ="";
		// Codes 1 to 3 read dic_name from VclKind, VclSerial and VclType, code 4 reads an
		// AreaList's area_name, and code 6 treats the item as a map; codes other than 1, 2, 3, 4
		// and 6 leave content as "".
		switch (mType) {
			case 1:
				content=((VclKind)mList.get(position)).getDic_name();
				break;
			case 2:
				content=((VclSerial)mList.get(position)).getDic_name();
				break;
			case 3:
				content=((VclType)mList.get(position)).getDic_name();
				break;
			case 4:
				content=((AreaList)mList.get(position)).getArea_name();
				break;
			case 6:
				// With code 6 the list holds plain maps, and a map without "dept_name" shows an
				// empty row.
				content=MapUtils.getString((Map)mList.get(position), "dept_name", "");
				break;
		}
		holder.mContent.setText(content);
		return convertView;
	}

	class ViewHolder {
		TextView mContent;
	}

}
