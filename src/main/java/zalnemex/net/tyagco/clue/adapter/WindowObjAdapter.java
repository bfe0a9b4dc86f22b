/*
 * Lists dictionary entries of one kind by their display name, for a pop-up window list. The
 * constructor takes a list of any type plus a type code, and getView casts each item to the entity
 * class that code names before reading its dic_name. Rows reuse their view through a ViewHolder
 * holding the one TextView.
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

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.tyagcomain.entity.InfoSource;
import zalnemex.net.tyagco.tyagcomain.entity.SalesClntType;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;

public class WindowObjAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list itself is kept, so its size and items are read live on each getCount and
	 * getView.
	 */
	private List<? extends Object> mList = new ArrayList<>();
	private Context mContext;
	/**
	 * Chooses which entity class the items are cast to in getView; it must match the list's real
	 * element type, or the cast throws ClassCastException.
	 */
	private int mType;

	public WindowObjAdapter(Context context,List<? extends Object> list,int type) {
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
			convertView = mInflater.inflate(R.layout.adapter_company_left, null);
			holder.mContent = (TextView) convertView.findViewById(R.id.baoxiu_daili);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String content ="";
		// Codes 1 to 5 map to VclKind, VclSerial, VclType, InfoSource and SalesClntType; for
		// example, code 4 with a list of InfoSource items shows each item's dic_name. Any other
		// code leaves content as "".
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
				content=((InfoSource)mList.get(position)).getDic_name();
				break;
			case 5:
				content=((SalesClntType)mList.get(position)).getDic_name();
				break;
		}
		holder.mContent.setText(content);
		return convertView;
	}

	class ViewHolder {
		TextView mContent;
	}

}
