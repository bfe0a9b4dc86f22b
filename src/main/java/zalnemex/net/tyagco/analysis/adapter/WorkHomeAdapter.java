/*
 * Binds each map in a list to one row of a work summary that shows vehicle details, engine and
 * field hours, area, distance, fuel used and average fuel per hour. Each row also has nine speed
 * cells and eighteen load cells, filled by index from the map's nested "speedlist" and "loadlist".
 * getView reuses recycled rows through a ViewHolder stored as the row tag, reads the scalar
 * fields, works out the average, fills both grids and then sets the remaining text. Judge shows
 * blank values as "- -", and one DecimalFormat shared by all rows formats the fuel figures.
 */
package zalnemex.net.tyagco.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.WorkHomeFragment;
import zalnemex.net.tyagco.base.util.StringUtil;

public class WorkHomeAdapter extends BaseAdapter {

	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	private WorkHomeFragment mWorkDailyFragment;
	/**
	 * The "0.0" pattern always gives exactly one decimal, so 7 becomes "7.0" and 3.25 becomes a
	 * one-decimal string.
	 */
	private DecimalFormat mDecimalFormat;

	public WorkHomeAdapter(WorkHomeFragment mWorkDailyFragment,
			List<Map<String, Object>> mList) {
		this.mWorkDailyFragment = mWorkDailyFragment;
		this.mList = mList;
		mDecimalFormat = new DecimalFormat("0.0");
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
		// A null convertView means no recycled row exists, so one is inflated and each cell is
		// looked up once and kept in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.workdaily_workhome_item,
					parent, false);
			holder.mWorkhomeJihao = (TextView) convertView
					.findViewById(R.id.workhome_jihao);
			holder.mWorkhomeJixing = (TextView) convertView
					.findViewById(R.id.workhome_jixing);
			holder.mWorkhomeName = (TextView) convertView
					.findViewById(R.id.workhome_name);
			holder.mWorkhomeStarteqipTM = (TextView) convertView
					.findViewById(R.id.workhome_starteqipTM);
			holder.mWorkhomeFidleTM = (TextView) convertView
					.findViewById(R.id.workhome_fidleTM);
			holder.mWorkhomeWorkarea = (TextView) convertView
					.findViewById(R.id.workhome_workarea);
			holder.mWorkhomeDrivedis = (TextView) convertView
					.findViewById(R.id.workhome_drivedis);
			holder.mWorkhomeFaluleconsume = (TextView) convertView
					.findViewById(R.id.workhome_faluleconsume);
			holder.mWorkhomeAverageconsume = (TextView) convertView
					.findViewById(R.id.workhome_averageconsume);
			holder.mWorkHomellOne = (LinearLayout) convertView
					.findViewById(R.id.workhome_llone);
			holder.mWorkhomeSpeedTvOne = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvOne);
			holder.mWorkhomeSpeedTvTwo = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvTwo);
			holder.mWorkhomeSpeedTvThree = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvThree);
			holder.mWorkhomeSpeedTvFour = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvFour);
			holder.mWorkhomeSpeedTvFive = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvFive);
			holder.mWorkhomeSpeedTvSix = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvSix);
			holder.mWorkhomeSpeedTvSeven = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvSeven);
			holder.mWorkhomeSpeedTvEight = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvEight);
			holder.mWorkhomeSpeedTvNine = (TextView) convertView
					.findViewById(R.id.workhome_speed_tvNine);
			holder.mllTwo = (LinearLayout) convertView
					.findViewById(R.id.workhome_llTwo);
			holder.mllThree = (LinearLayout) convertView
					.findViewById(R.id.workhome_llThree);
			holder.mWorkhomeLoadpercentTvOne = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvOne);
			holder.mWorkhomeLoadpercentTvTwo = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvTwo);
			holder.mWorkhomeLoadpercentTvThree = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvThree);
			holder.mWorkhomeLoadpercentTvFour = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvFour);
			holder.mWorkhomeLoadpercentTvFive = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvFive);
			holder.mWorkhomeLoadpercentTvSix = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvSix);
			holder.mWorkhomeLoadpercentTvSeven = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvSeven);
			holder.mWorkhomeLoadpercentTvEight = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvEight);
			holder.mWorkhomeLoadpercentTvNine = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvNine);
			holder.mWorkhomeLoadpercentTvOOne = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvOOne);
			holder.mWorkhomeLoadpercentTvTTwo = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvTTwo);
			holder.mWorkhomeLoadpercentTvTThree = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvTThree);
			holder.mWorkhomeLoadpercentTvFFour = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvFFour);
			holder.mWorkhomeLoadpercentTvFFive = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvFFive);
			holder.mWorkhomeLoadpercentTvSSix = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvSSix);
			holder.mWorkhomeLoadpercentTvSSeven = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvSSeven);
			holder.mWorkhomeLoadpercentTvEEight = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvEEight);
			holder.mWorkhomeLoadpercentTvNNine = (TextView) convertView
					.findViewById(R.id.workhome_loadpercent_tvNNine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Missing string fields default to "" and are shown as "- -" by Judge when displayed.
		String vcl_no = MapUtils.getString(map, "vcl_no", "");
		String vcl_type = MapUtils.getString(map, "vcl_type", "");
		String clntname = MapUtils.getString(map, "clntname", "");
		String tegnworktime = MapUtils.getString(map, "tegnworktime", "");
		String fieldworktime = MapUtils.getString(map, "fieldworktime", "");
		String workacre = MapUtils.getString(map, "workacre", "");
		String runkm = MapUtils.getString(map, "runkm", "");
		// 10000 marks a missing fuel consumption value
		float oilcons = MapUtils.getFloat(map, "oilcons",
				Float.valueOf(10000.0f));
		// A missing tworktime gives 0, which stops the average from being computed.
		float tworktime = MapUtils.getFloat(map, "tworktime",
				Float.valueOf(0.0f));

		// The average stays 0 unless both inputs are usable, and a value of 0 is later shown as "-
		// -L/h".
		float average = 0;
		// Dividing only when tworktime is nonzero avoids an infinite or NaN result. For example,
		// oilcons 24 over tworktime 8 gives 3.0, which is shown as "3.0L/h".
		if (tworktime != 0 && oilcons != 10000.0f) {
			average = oilcons / tworktime * 1;
		}

		// Missing lists give empty lists, so every speed and load cell shows "- -". Each value must be
		// a List of maps or the cast fails.
		List<Map<String, Object>> mSpeedlist = (List<Map<String, Object>>) MapUtils
				.getObject(map, "speedlist",
						new ArrayList<Map<String, Object>>());
		List<Map<String, Object>> mLoadlist = (List<Map<String, Object>>) MapUtils
				.getObject(map, "loadlist",
						new ArrayList<Map<String, Object>>());

		// The list index picks the cell, so entries 0 to 8 fill the nine speed cells in order.
		// Entries past index 8 are ignored, and cells beyond the list's length show "- -".
		for (int i = 0; i < 9; i++) {
			// Past the list's end the map is null, and MapUtils.getString returns the "" default
			// for a null map, which Judge shows as "- -".
			Map<String, Object> mSpeedMap = i < mSpeedlist.size() ? mSpeedlist.get(i) : null;
			String speedvalue = Judge(MapUtils.getString(mSpeedMap,
					"speedvalue", ""));
			// The switch ties each index to its own cell, because the holder keeps the cells as
			// separate fields rather than an array.
			switch (i) {
			case 0:
				holder.mWorkhomeSpeedTvOne.setText(speedvalue);
				break;
			case 1:
				holder.mWorkhomeSpeedTvTwo.setText(speedvalue);
				break;
			case 2:
				holder.mWorkhomeSpeedTvThree.setText(speedvalue);
				break;
			case 3:
				holder.mWorkhomeSpeedTvFour.setText(speedvalue);
				break;
			case 4:
				holder.mWorkhomeSpeedTvFive.setText(speedvalue);
				break;
			case 5:
				holder.mWorkhomeSpeedTvSix.setText(speedvalue);
				break;
			case 6:
				holder.mWorkhomeSpeedTvSeven.setText(speedvalue);
				break;
			case 7:
				holder.mWorkhomeSpeedTvEight.setText(speedvalue);
				break;
			case 8:
				holder.mWorkhomeSpeedTvNine.setText(speedvalue);
			}
		}
		// Load entries 0 to 17 fill the eighteen load cells in order: tvOne to tvNine, then tvOOne
		// to tvNNine. Later entries are ignored. For example, a ten-entry list fills cells 0 to 9
		// and leaves 10 to 17 at "- -".
		for (int i = 0; i < 18; i++) {
			// An index past the list's end gives a null map and so shows "- -", as with the speed
			// cells.
			Map<String, Object> mLoadMap = i < mLoadlist.size() ? mLoadlist.get(i) : null;
			String loadvalue = Judge(MapUtils.getString(mLoadMap, "loadvalue",
					""));
			switch (i) {
			case 0:
				holder.mWorkhomeLoadpercentTvOne.setText(loadvalue);
				break;
			case 1:
				holder.mWorkhomeLoadpercentTvTwo.setText(loadvalue);
				break;
			case 2:
				holder.mWorkhomeLoadpercentTvThree.setText(loadvalue);
				break;
			case 3:
				holder.mWorkhomeLoadpercentTvFour.setText(loadvalue);
				break;
			case 4:
				holder.mWorkhomeLoadpercentTvFive.setText(loadvalue);
				break;
			case 5:
				holder.mWorkhomeLoadpercentTvSix.setText(loadvalue);
				break;
			case 6:
				holder.mWorkhomeLoadpercentTvSeven.setText(loadvalue);
				break;
			case 7:
				holder.mWorkhomeLoadpercentTvEight.setText(loadvalue);
				break;
			case 8:
				holder.mWorkhomeLoadpercentTvNine.setText(loadvalue);
				break;
			case 9:
				holder.mWorkhomeLoadpercentTvOOne.setText(loadvalue);
				break;
			case 10:
				holder.mWorkhomeLoadpercentTvTTwo.setText(loadvalue);
				break;
			case 11:
				holder.mWorkhomeLoadpercentTvTThree.setText(loadvalue);
				break;
			case 12:
				holder.mWorkhomeLoadpercentTvFFour.setText(loadvalue);
				break;
			case 13:
				holder.mWorkhomeLoadpercentTvFFive.setText(loadvalue);
				break;
			case 14:
				holder.mWorkhomeLoadpercentTvSSix.setText(loadvalue);
				break;
			case 15:
				holder.mWorkhomeLoadpercentTvSSeven.setText(loadvalue);
				break;
			case 16:
				holder.mWorkhomeLoadpercentTvEEight.setText(loadvalue);
				break;
			case 17:
				holder.mWorkhomeLoadpercentTvNNine.setText(loadvalue);
			}
		}

		// The text cells are written on every bind, so a recycled row never keeps the previous
		// item's text.
		holder.mWorkhomeJihao.setText(Judge(vcl_no));
		holder.mWorkhomeJixing.setText(Judge(vcl_type));
		holder.mWorkhomeName.setText(Judge(clntname));
		holder.mWorkhomeStarteqipTM.setText(Judge(tegnworktime) + "h");
		holder.mWorkhomeFidleTM.setText(Judge(fieldworktime) + "h");
		holder.mWorkhomeWorkarea.setText(Judge(workacre) + "ha");
		holder.mWorkhomeDrivedis.setText(Judge(runkm) + "km");
		// The check compares exactly against the 10000 default, so any oilcons equal to 10000,
		// whether it was missing or sent, shows "- -L".
		if (oilcons == 10000.0f) {
			holder.mWorkhomeFaluleconsume.setText("- -L");
		} else {
			// The formatted value is never blank, so Judge passes it through unchanged; an oilcons
			// of 0 shows "0.0L".
			holder.mWorkhomeFaluleconsume.setText(Judge(mDecimalFormat
					.format(oilcons)) + "L");
		}
		// A zero average covers a missing tworktime, a missing oilcons and zero fuel alike, and
		// all of them show "- -L/h".
		if (average == 0) {
			holder.mWorkhomeAverageconsume.setText("- -L/h");
		} else {
			holder.mWorkhomeAverageconsume.setText(Judge(mDecimalFormat
					.format(average)) + "L/h");
		}
		return convertView;
	}

	/**
	 * Only blank input, as StringUtil.isBlank judges it, becomes "- -"; "0" and any other text are
	 * returned as given.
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
	 * Holds every cell of one row so getView finds each view only once, when the row is inflated,
	 * and reuses them on later binds.
	 */
	class ViewHolder {
		private TextView mTextViewOne, mTvTwo, mTvThree;
		private TextView mWorkhomeJihao, mWorkhomeJixing, mWorkhomeName,
				mWorkhomeStarteqipTM, mWorkhomeFidleTM, mWorkhomeWorkarea,
				mWorkhomeDrivedis, mWorkhomeFaluleconsume,
				mWorkhomeAverageconsume, mWorkhomeLoadpercentTvOne,
				mWorkhomeLoadpercentTvTwo, mWorkhomeLoadpercentTvThree,
				mWorkhomeLoadpercentTvFour, mWorkhomeLoadpercentTvFive,
				mWorkhomeLoadpercentTvSix, mWorkhomeLoadpercentTvSeven,
				mWorkhomeLoadpercentTvEight, mWorkhomeLoadpercentTvNine,
				mWorkhomeLoadpercentTvOOne, mWorkhomeLoadpercentTvTTwo,
				mWorkhomeLoadpercentTvTThree, mWorkhomeLoadpercentTvFFour,
				mWorkhomeLoadpercentTvFFive, mWorkhomeLoadpercentTvSSix,
				mWorkhomeLoadpercentTvSSeven, mWorkhomeLoadpercentTvEEight,
				mWorkhomeLoadpercentTvNNine, mWorkhomeSpeedTvOne,
				mWorkhomeSpeedTvTwo, mWorkhomeSpeedTvThree,
				mWorkhomeSpeedTvFour, mWorkhomeSpeedTvFive,
				mWorkhomeSpeedTvSix, mWorkhomeSpeedTvSeven,
				mWorkhomeSpeedTvEight, mWorkhomeSpeedTvNine;
		private LinearLayout mWorkHomellOne, mllTwo, mllThree;
	}

}
