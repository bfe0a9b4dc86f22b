/*
 * Binds each map in a list to one row of a daily work report, showing vehicle number, type, client
 * name, six hour figures with an "h" suffix and a bale count. getView reuses recycled rows through
 * a ViewHolder stored as the row tag, and it rewrites every field on each call, so no value from
 * an earlier item is left behind. Every text value passes through Judge, which shows blank values
 * as "- -". The fragment is used here only to reach its activity's inflater.
 */
package zalnemex.net.tyagco.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.OperateFragment;
import zalnemex.net.tyagco.base.util.StringUtil;

/**
 * 工作日报operate适配器
 * 
 */
public class OperateAdapter extends BaseAdapter {

	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	private OperateFragment mWorkDailyFragment;
	private String mVclserialid = "";

	public OperateAdapter(OperateFragment mWorkDailyFragment,
			List<Map<String, Object>> mList, String mVclserialid) {
		this.mWorkDailyFragment = mWorkDailyFragment;
		this.mList = mList;
		this.mVclserialid = mVclserialid;
		// The fragment must be attached when the adapter is built, or getActivity returns null.
		this.mInflater = LayoutInflater.from(this.mWorkDailyFragment
				.getActivity());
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
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Map<String, Object> map = mList.get(position);
		// A null convertView means no recycled row exists, so one is inflated and its views are
		// cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.workdaily_operate_item,
					parent, false);
			holder.mOperateJihao = (TextView) convertView.findViewById(R.id.operate_jihao);
			holder.mOperateJixing = (TextView) convertView.findViewById(R.id.operate_jixing);
			holder.mOperateName = (TextView) convertView.findViewById(R.id.operate_name);
			holder.mOperateStarteqipTM = (TextView) convertView.findViewById(R.id.operate_starteqipTM);
			holder.mOperateEndeqipTM = (TextView) convertView.findViewById(R.id.operate_endeqipTM);
			holder.mOperateIdingTM = (TextView) convertView.findViewById(R.id.operate_idingTM);
			holder.mOperateFieldworkTM = (TextView) convertView.findViewById(R.id.operate_fieldworkTM);
			holder.mOperateBowturnTM = (TextView) convertView.findViewById(R.id.operate_bowturnTM);
			holder.mOperateRoadtransportTM = (TextView) convertView.findViewById(R.id.operate_roadtransportTM);
			holder.operate_dakunji_tv=(TextView)convertView.findViewById(R.id.operate_dakunji_tv);
			holder.operate_dakunji_ll=(LinearLayout) convertView.findViewById(R.id.operate_dakunji_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Missing keys default to "", which Judge then turns into "- -".
		String vcl_no = MapUtils.getString(map, "vcl_no", "");
		String vcl_type = MapUtils.getString(map, "vcl_type", "");
		String clntname = MapUtils.getString(map, "clntname", "");
		String tworktime = MapUtils.getString(map, "tworktime", "");// 整机工作小时
		String tegnworktime = MapUtils.getString(map, "tegnworktime", "");// 发动机工作小时
		String eiworktime = MapUtils.getString(map, "eiworktime", "");// 怠速工作小时
		String fieldworktime = MapUtils.getString(map, "fieldworktime", "");// 田间工作小时
		String fieldturntime = MapUtils.getString(map, "fieldturntime", "");// 地头转弯小时
		String transtime = MapUtils.getString(map, "transtime", "");// 道路运输小时
		// The hour cells add "h" after Judge, so a missing tworktime shows "- -h" and "3.5" shows
		// "3.5h".
		holder.mOperateJihao.setText(Judge(vcl_no));
		holder.mOperateJixing.setText(Judge(vcl_type));
		holder.mOperateName.setText(Judge(clntname));
		holder.mOperateStarteqipTM.setText(Judge(tworktime) + "h");
		holder.mOperateEndeqipTM.setText(Judge(tegnworktime) + "h");
		holder.mOperateIdingTM.setText(Judge(eiworktime) + "h");
		holder.mOperateFieldworkTM.setText(Judge(fieldworktime) + "h");
		holder.mOperateBowturnTM.setText(Judge(fieldturntime) + "h");
		holder.mOperateRoadtransportTM.setText(Judge(transtime) + "h");
		// A missing or non-numeric totalnumbaling gives 0, shown as "0捆".
		int totalNumbaling=MapUtils.getIntValue(map, "totalnumbaling", 0);
		// Visibility is set on every bind so the bale section appears no matter what state a
		// recycled row was left in.
		holder.operate_dakunji_ll.setVisibility(View.VISIBLE);
		holder.operate_dakunji_tv.setText(totalNumbaling+"捆");

		return convertView;
	}

	/**
	 * Only blank input, as StringUtil.isBlank judges it, is replaced with "- -"; "0" and every
	 * other text come back unchanged.
	 */
	private String Judge(String str) {
		String string = "";
		if (StringUtil.isBlank(str)) {
			string = "- -";
		} else if (str.equals("0")) {
			string = "0";
		} else {
			string = str;
		}
		return string;

	}

	/**
	 * Caches one row's text cells and the bale-count layout so they are found only once, when the
	 * row is inflated.
	 */
	private class ViewHolder {
		private TextView mOperateJihao,mOperateJixing,mOperateName,mOperateStarteqipTM
		,mOperateEndeqipTM,mOperateIdingTM,mOperateFieldworkTM,mOperateBowturnTM
		,mOperateRoadtransportTM,operate_dakunji_tv;
		private LinearLayout operate_dakunji_ll;
	}

}
