/*
 * Lists fault report rows, one map per vehicle. Each row shows an icon picked from the vehicle's
 * serial id, kind id, key state and software values, along with its number and a duration, on a
 * background color picked by type. When isType is false, the last row is drawn as an empty colored
 * band with its three views hidden. A tap on the duration text passes that row's vcl_no and
 * vclserialid to the callback given at construction.
 */
package zalnemex.net.tyagco.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.service.impl.ListItemClickHelp;
import zalnemex.net.tyagco.analysis.ui.FaultReportFragment;

public class FaultReportAdapter extends BaseAdapter {
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	FaultReportFragment fragment;
	/**
	 * Selects the row background: the values 1 to 4 each map to a color resource, and any other
	 * value leaves the background as the layout or a recycled row already had it.
	 */
	private int type = 0;
	/**
	 * When false, the last position is shown as a blank colored band instead of as a record.
	 */
	private boolean isType = true;
	private ListItemClickHelp callback;

	public FaultReportAdapter(FaultReportFragment fragment,List<Map<String, Object>> list,int type,boolean isType,ListItemClickHelp callback) {
		this.fragment = fragment;
		this.mList = list;
		this.mInflater = LayoutInflater.from(fragment.getActivity());
		this.type = type;
		this.isType = isType;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, and getItemId returns 0 for every
		// row, so the data has to be read from mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Starts from an empty map so that the getString defaults below apply if the list is
		// empty.
		Map<String, Object> map = new HashMap<String, Object>();
		if(mList.size()>0){
			map = mList.get(position);
		}
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_faultport, null);
			viewHolder.faulthours = (ImageView) convertView.findViewById(R.id.faulthours);
			viewHolder.faultvclno = (TextView) convertView.findViewById(R.id.faultvclno);
			viewHolder.faulttime = (TextView) convertView.findViewById(R.id.faulttime);
			viewHolder.llColor = (LinearLayout) convertView.findViewById(R.id.llColor);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Missing keys fall back to "--" for the shown texts and for the key state, and to "" for
		// the two ids, so a row without keystate gets the icon for a state other than "1".
		String keyState = MapUtils.getString(map,"keystate","--");
		String vcl_no = MapUtils.getString(map,"vcl_no","--");
		String continuetime= MapUtils.getString(map,"continuetime","--");
		String software = MapUtils.getString(map,"software","--");
		String vclKindId = MapUtils.getString(map,"vcl_kindid","");
		String vclSerialId = MapUtils.getString(map,"vclserialid","");
		// Only the last position is blanked; its map is still read above, but none of its values
		// are shown.
		if(isType==false&&position==mList.size()-1){
			viewHolder.faulthours.setVisibility(View.INVISIBLE);
			viewHolder.faulttime.setVisibility(View.INVISIBLE);
			viewHolder.faultvclno.setVisibility(View.INVISIBLE);
			if(type==1){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.oneColor));
			}
			if(type==2){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.twoColor));
			}
			if(type==3){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.threeColor));
			}
			if(type==4){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.fourColor));
			}
		}else {
			// a recycled row may have been hidden as the last row before
			viewHolder.faulthours.setVisibility(View.VISIBLE);
			viewHolder.faulttime.setVisibility(View.VISIBLE);
			viewHolder.faultvclno.setVisibility(View.VISIBLE);
			// vclserialid is tested before vcl_kindid, so a serial id of "7" picks its own icon
			// set whatever the kind id is. A missing serial id is "" and falls through to the kind
			// tests.
			if(vclSerialId.equals("7")){
				// keystate "1" picks the first icon set and any other value the second. Software
				// values other than "1.0" or "6.0", including blank or a missing key, use the
				// third icon of the set.
				if(keyState.equals("1")){
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon_c_hong);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon_m_hong);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon_n_hong);
					}
				}else{
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon_c_hui);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon_m_hui);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon_n_hui);
					}
				}
			}else if(vclKindId.equals("2")){
				if(keyState.equals("1")){
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon04);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon08);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon06);
					}
				}else{
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon05);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.icon09);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon07);
					}
				}
			}else if(vclKindId.equals("4")){
				viewHolder.faulthours.setImageResource(R.mipmap.chayangji);
			}else{
				// Any other kind, including a missing one, applies the same rule to the remaining
				// six icons.
				if(keyState.equals("1")){
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.can_red);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.mini_red);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon02);
					}
				}else{
					if(software.equals("1.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.can_gray);
					}else if(software.equals("6.0")){
						viewHolder.faulthours.setImageResource(R.mipmap.mini_gray);
					}else{
						viewHolder.faulthours.setImageResource(R.mipmap.icon03);
					}
				}
			}
			viewHolder.faulttime.setText(continuetime);
			viewHolder.faultvclno.setText(vcl_no);

			// Same color choice as in the blank-row branch, so the background is set on both
			// paths.
			if(type==1){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.oneColor));
			}
			if(type==2){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.twoColor));
			}
			if(type==3){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.threeColor));
			}
			if(type==4){
				viewHolder.llColor.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.fourColor));
			}
		}

		viewHolder.faulttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


			}
		});
		// A view keeps only one click listener, so this one replaces the empty listener set just
		// above and is the one a tap runs. While faulttime is INVISIBLE on the blank last row, it
		// receives no touches.
		viewHolder.faulttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The record is read at tap time, using the position captured when the row was
				// bound.
				String vclno = MapUtils.getString(mList.get(position),"vcl_no","");
				callback.onViewClick(vclno, MapUtils.getString(mList.get(position),"vclserialid",""));
			}
		});
		return convertView;
	}
	class ViewHolder {
		ImageView faulthours;
		TextView faultvclno;
		TextView faulttime;
		LinearLayout llColor;
	}
}
