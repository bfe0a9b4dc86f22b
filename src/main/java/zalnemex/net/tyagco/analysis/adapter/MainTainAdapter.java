/*
 * Turns each map in a list into one list row that shows a vehicle number, a maintenance type and
 * three counts taken from the map's nested "colorlist". getView reuses recycled rows through a
 * ViewHolder stored as the row tag, resets the count cells to "--" and then fills those whose
 * colorid matches. The two text cells of each row carry the row position as their tag and pass
 * clicks to the fragment given to the constructor, which serves as the click listener.
 */
package zalnemex.net.tyagco.analysis.adapter;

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
import zalnemex.net.tyagco.analysis.ui.MaintainreportFragment;
import zalnemex.net.tyagco.base.util.StringUtil;

public class MainTainAdapter extends BaseAdapter {
	private List<Map<String, Object>> mlist;
	private LayoutInflater mInflater;
	private MaintainreportFragment mMaintainreportFragment;
	public MainTainAdapter(MaintainreportFragment mMaintainreportFragment,List<Map<String, Object>> list) {
		this.mMaintainreportFragment=mMaintainreportFragment;
		this.mlist=list;
		// The inflater comes from the fragment's activity, so the fragment must be attached when
		// the adapter is built, or getActivity returns null.
		mInflater=LayoutInflater.from(mMaintainreportFragment.getActivity());
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Map<String, Object> map=mlist.get(position);
		// A null convertView means no row is being recycled, so a new one is inflated and its
		// child views are cached in a fresh holder.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.maintainreport_item, parent,false);
			holder.mMaintainreportJihao=(TextView) convertView.findViewById(R.id.maintainreport_jihao);
			holder.mMaintainreportNext=(TextView) convertView.findViewById(R.id.maintainreport_next);
			holder.mMaintainreportHundred=(TextView) convertView.findViewById(R.id.maintainreport_hundred);
			holder.mMaintainreportFifty=(TextView) convertView.findViewById(R.id.maintainreport_fifty);
			holder.mMaintainreportZero=(TextView) convertView.findViewById(R.id.maintainreport_zero);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A missing colorlist gives an empty list, so every count cell shows "--". The value must be
		// a List of maps or the cast fails.
		List<Map<String, Object>> mColorlist= (List<Map<String, Object>>) MapUtils.getObject(map, "colorlist", new ArrayList<Map<String,Object>>());
		// A missing or null key gives "--", while a key whose value is blank gives "- -" through
		// the checks below.
		String vcl_no=MapUtils.getString(map, "vcl_no", "--");
		String matntype=MapUtils.getString(map, "matntype", "--");
		if (StringUtil.isBlank(vcl_no)) {
			vcl_no="- -";
		}
		if (StringUtil.isBlank(matntype)) {
			matntype="- -";
		}
		// The reset matters because a recycled row still shows the counts of the item it last
		// displayed.
		holder.mMaintainreportZero.setText("--");
		holder.mMaintainreportFifty.setText("--");
		holder.mMaintainreportHundred.setText("--");
		for (int i = 0; i < mColorlist.size(); i++) {
			Map<String, Object> colorMap=mColorlist.get(i);
			String colorid=MapUtils.getString(colorMap, "colorid", "");
			String colortimes=MapUtils.getString(colorMap, "colortimes", "");
			// Colorid "1" fills the Zero cell, "2" the Fifty cell and "3" the Hundred cell; other
			// ids are skipped, and a repeated id keeps the last entry. For example, [{colorid:"2",
			// colortimes:"4"}] leaves Zero and Hundred at "--" and sets Fifty to "4次".
			if (colorid.equals("1")) {
				holder.mMaintainreportZero.setText(colortimes+"次");
			}else if (colorid.equals("2")) {
				holder.mMaintainreportFifty.setText(colortimes+"次");
			}else if (colorid.equals("3")) {
				holder.mMaintainreportHundred.setText(colortimes+"次");
			}
		}
		holder.mMaintainreportJihao.setText(vcl_no);
		holder.mMaintainreportNext.setText(matntype);
		// The position tag lets the fragment's click handler tell which row's item was clicked.
		holder.mMaintainreportJihao.setTag(position);
		holder.mMaintainreportJihao.setOnClickListener(mMaintainreportFragment);
		holder.mMaintainreportNext.setTag(position);
		holder.mMaintainreportNext.setOnClickListener(mMaintainreportFragment);
		return convertView;
	}

	/**
	 * Caches the five text cells of one row so getView does not look them up again on every bind.
	 */
	class ViewHolder{
		private TextView mMaintainreportJihao,mMaintainreportNext,mMaintainreportHundred,mMaintainreportFifty,mMaintainreportZero;
	}
}
