/*
 * Shows the Indicator entries of FixboardTActivity as rows made of an image and a text, read from
 * each entry's imgId and content fields. The activity also serves as the inflater's context. The
 * list is kept by reference, so changes the activity makes to it appear after the adapter is
 * notified.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.equipment.ui.FixboardTActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardTActivity.Indicator;

public class FixlvAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Indicator> mList;
	private FixboardTActivity mFixingFragment;

	public FixlvAdapter(FixboardTActivity fixingFragment,
			List<Indicator> list) {
		mFixingFragment = fixingFragment;
		mList = list;
		mInflater = LayoutInflater.from(fixingFragment);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the Indicator itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Indicator map =mList.get(position);
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.fixboard_lv_item, null);			
			holder.mFixboardlvImgv = (ImageView) view.findViewById(R.id.fixboardlv_imgv);
			holder.mFixboardlvTv = (TextView) view.findViewById(R.id.fixboardlv_tv);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Both views are rewritten on every bind, so a recycled row never shows the previous
		// entry's image or text.
		holder.mFixboardlvImgv.setImageResource(map.imgId);
		holder.mFixboardlvTv.setText(map.content);
		return view;
	}

	class ViewHolder {
		private ImageView mFixboardlvImgv;
		private TextView  mFixboardlvTv;
	}


}
