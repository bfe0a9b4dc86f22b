/*
 * Binds each vehicle record, a map taken from a list held by reference, to one row of a list view.
 * getView reuses the row's holder of cached views, fills three grids of nine cells from three
 * lists nested in the record, then fills the header fields. Every value first passes through
 * Judge, so a blank value reads as a placeholder. Nothing but the holder is kept between calls, so
 * each call rewrites every cell it fills.
 */
package zalnemex.net.tyagco.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.EqipstateFragment;
import zalnemex.net.tyagco.base.util.StringUtil;

public class EqipstateAdapter extends BaseAdapter {

    /**
     * Used only in the constructor to get the activity the inflater comes from, so the fragment
     * must already be attached to an activity at that point.
     */
    private EqipstateFragment mWorkDailyFragment;
    /**
     * Stored as given and not copied, so count, items and rows follow the caller's list.
     */
    private List<Map<String, Object>> mList;
    private LayoutInflater mInflater;

    public EqipstateAdapter(EqipstateFragment workDailyFragment, List<Map<String, Object>> list) {
        this.mWorkDailyFragment = workDailyFragment;
        this.mList = list;
        mInflater = LayoutInflater.from(mWorkDailyFragment.getActivity());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record map itself, the same object that getView binds for that position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a record's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> object = mList.get(position);
        final ViewHolder holder;
        // convertView is null when the list has no row to recycle; only then is the layout
        // inflated and its views looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without being added to it; the list adds the row itself.
            convertView = mInflater.inflate(R.layout.workdaily_eqipstate_item, parent, false);
            holder.eqipstateJihao = (TextView) convertView.findViewById(R.id.eqipstate_jihao);
            holder.eqipstateJixing = (TextView) convertView.findViewById(R.id.eqipstate_jixing);
            holder.eqipstateName = (TextView) convertView.findViewById(R.id.eqipstate_name);
            holder.eqipstatePTOworkTM = (TextView) convertView.findViewById(R.id.eqipstate_PTOworkTM);
            holder.eqipstateForwardTM = (TextView) convertView.findViewById(R.id.eqipstate_forwardTM);
            holder.eqipstateBackTM = (TextView) convertView.findViewById(R.id.eqipstate_backTM);
            holder.eqipstateDifferentlockTM = (TextView) convertView.findViewById(R.id.eqipstate_differentlockTM);
            holder.eqipstate4WDTM = (TextView) convertView.findViewById(R.id.eqipstate_4WDTM);
            holder.mllOne = (LinearLayout) convertView.findViewById(R.id.eqipstate_llOne);
            holder.mEqipstatePTOFiveTvOne = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvOne);
            holder.mEqipstatePTOFiveTvTwo = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvTwo);
            holder.mEqipstatePTOFiveTvThree = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvThree);
            holder.mEqipstatePTOFiveTvFour = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvFour);
            holder.mEqipstatePTOFiveTvFive = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvFive);
            holder.mEqipstatePTOFiveTvSix = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvSix);
            holder.mEqipstatePTOFiveTvSeven = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvSeven);
            holder.mEqipstatePTOFiveTvEight = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvEight);
            holder.mEqipstatePTOFiveTvNine = (TextView) convertView.findViewById(R.id.eqipstate_PTOFive_tvNine);
            holder.mllTwo = (LinearLayout) convertView.findViewById(R.id.eqipstate_llTwo);
            holder.mEqipstatePTOThouTvOne = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvOne);
            holder.mEqipstatePTOThouTvTwo = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvTwo);
            holder.mEqipstatePTOThouTvThree = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvThree);
            holder.mEqipstatePTOThouTvFour = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvFour);
            holder.mEqipstatePTOThouTvFive = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvFive);
            holder.mEqipstatePTOThouTvSix = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvSix);
            holder.mEqipstatePTOThouTvSeven = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvSeven);
            holder.mEqipstatePTOThouTvEight = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvEight);
            holder.mEqipstatePTOThouTvNine = (TextView) convertView.findViewById(R.id.eqipstate_PTOThou_tvNine);
            holder.mllThree = (LinearLayout) convertView.findViewById(R.id.eqipstate_llThree);
            holder.mEqipstateOilPersentTvOne = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvOne);
            holder.mEqipstateOilPersentTvTwo = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvTwo);
            holder.mEqipstateOilPersentTvThree = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvThree);
            holder.mEqipstateOilPersentTvFour = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvFour);
            holder.mEqipstateOilPersentTvFive = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvFive);
            holder.mEqipstateOilPersentTvSix = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvSix);
            holder.mEqipstateOilPersentTvSeven = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvSeven);
            holder.mEqipstateOilPersentTvEight = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvEight);
            holder.mEqipstateOilPersentTvNine = (TextView) convertView.findViewById(R.id.eqipstate_OilPersent_tvNine);
            // Storing the holder as the tag is what lets the else branch skip all of these lookups
            // when a row is recycled.
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the text it showed before, which is why every cell below is set
            // on every call, with the placeholder when there is no value.
            holder = (ViewHolder) convertView.getTag();
        }
        // MapUtils.getString gives "" for a missing key or a null value and otherwise the value's
        // toString, so a number arrives in its text form; a stored 12.5 shows as "12.5".
        String vcl_no = MapUtils.getString(object, "vcl_no", "");//机号
        String vcl_type = MapUtils.getString(object, "vcl_type", "");//机型
        String clntname = MapUtils.getString(object, "clntname", "");//司机姓名
        String ptoworktime = MapUtils.getString(object, "ptoworktime", "");//pto工作时间
        String adtime = MapUtils.getString(object, "adtime", "");//前进时间
        String backtime = MapUtils.getString(object, "backtime", "");//后退时间
        String differlocktime = MapUtils.getString(object, "differlocktime", "");//差速锁时间
        String drivetime = MapUtils.getString(object, "drivetime", "");//4WD驱动时间
        // getObject falls back to an empty list when the key is missing or null, and every cell
        // below then shows the placeholder. A value that is not a List fails on this cast. Elements that are
        // not maps fail when they are read in the loops.
        List<Map<String, Object>> list1 = (List<Map<String, Object>>) MapUtils.getObject(object, "ptolist1", new ArrayList<Map<String, Object>>());//pto档1
        List<Map<String, Object>> list2 = (List<Map<String, Object>>) MapUtils.getObject(object, "ptolist2", new ArrayList<Map<String, Object>>());//pto档2
        List<Map<String, Object>> list3 = (List<Map<String, Object>>) MapUtils.getObject(object, "pedallist", new ArrayList<Map<String, Object>>());//脚踏百分比
        // Shared by all three loops; each assignment fully replaces it before it is shown.
        String num = "";
        // Entry m goes to the m-th cell, and entries past the ninth are ignored. Cells beyond the
        // list's size are set to the placeholder, so a reused row does not keep the text it
        // showed before in those cells.
        for (int m = 0; m < 9; m++) {
            // The first grid is filled from each entry's ptovalue, and an entry without that key
            // gives "" and so the placeholder. With a list of three entries, cells one to three
            // show the values and cells four to nine show "- -".
            num = Judge(m < list1.size() ? MapUtils.getString(list1.get(m), "ptovalue", "") : "");
            switch (m) {
                case 0:
                    holder.mEqipstatePTOFiveTvOne.setText(num);
                    break;
                case 1:
                    holder.mEqipstatePTOFiveTvTwo.setText(num);
                    break;
                case 2:
                    holder.mEqipstatePTOFiveTvThree.setText(num);
                    break;
                case 3:
                    holder.mEqipstatePTOFiveTvFour.setText(num);
                    break;
                case 4:
                    holder.mEqipstatePTOFiveTvFive.setText(num);
                    break;
                case 5:
                    holder.mEqipstatePTOFiveTvSix.setText(num);
                    break;
                case 6:
                    holder.mEqipstatePTOFiveTvSeven.setText(num);
                    break;
                case 7:
                    holder.mEqipstatePTOFiveTvEight.setText(num);
                    break;
                case 8:
                    holder.mEqipstatePTOFiveTvNine.setText(num);
                    break;
            }
        }
        for (int m = 0; m < 9; m++) {
            // Same cell mapping as the first grid, read from each list2 entry's ptovalue.
            num = Judge(m < list2.size() ? MapUtils.getString(list2.get(m), "ptovalue", "") : "");
            switch (m) {
                case 0:
                    holder.mEqipstatePTOThouTvOne.setText(num);
                    break;
                case 1:
                    holder.mEqipstatePTOThouTvTwo.setText(num);
                    break;
                case 2:
                    holder.mEqipstatePTOThouTvThree.setText(num);
                    break;
                case 3:
                    holder.mEqipstatePTOThouTvFour.setText(num);
                    break;
                case 4:
                    holder.mEqipstatePTOThouTvFive.setText(num);
                    break;
                case 5:
                    holder.mEqipstatePTOThouTvSix.setText(num);
                    break;
                case 6:
                    holder.mEqipstatePTOThouTvSeven.setText(num);
                    break;
                case 7:
                    holder.mEqipstatePTOThouTvEight.setText(num);
                    break;
                case 8:
                    holder.mEqipstatePTOThouTvNine.setText(num);
                    break;
            }
        }
        for (int m = 0; m < 9; m++) {
            // The third grid reads pedalvalue rather than ptovalue from each entry of list3.
            num = Judge(m < list3.size() ? MapUtils.getString(list3.get(m), "pedalvalue", "") : "");
            switch (m) {
                case 0:
                    holder.mEqipstateOilPersentTvOne.setText(num);
                    break;
                case 1:
                    holder.mEqipstateOilPersentTvTwo.setText(num);
                    break;
                case 2:
                    holder.mEqipstateOilPersentTvThree.setText(num);
                    break;
                case 3:
                    holder.mEqipstateOilPersentTvFour.setText(num);
                    break;
                case 4:
                    holder.mEqipstateOilPersentTvFive.setText(num);
                    break;
                case 5:
                    holder.mEqipstateOilPersentTvSix.setText(num);
                    break;
                case 6:
                    holder.mEqipstateOilPersentTvSeven.setText(num);
                    break;
                case 7:
                    holder.mEqipstateOilPersentTvEight.setText(num);
                    break;
                case 8:
                    holder.mEqipstateOilPersentTvNine.setText(num);
                    break;
            }
        }
        vcl_no = Judge(vcl_no);
        vcl_type = Judge(vcl_type);
        clntname = Judge(clntname);
        ptoworktime = Judge(ptoworktime);
        adtime = Judge(adtime);
        backtime = Judge(backtime);
        differlocktime = Judge(differlocktime);
        drivetime = Judge(drivetime);
        holder.eqipstateJihao.setText(vcl_no);
        holder.eqipstateJixing.setText(vcl_type);
        holder.eqipstateName.setText(clntname);
        // The hour suffix is added after Judge, so a missing time shows as "- -h" and a time of
        // "3.5" as "3.5h". The three identity fields above carry no suffix.
        holder.eqipstatePTOworkTM.setText(ptoworktime + "h");
        holder.eqipstateForwardTM.setText(adtime + "h");
        holder.eqipstateBackTM.setText(backtime + "h");
        holder.eqipstateDifferentlockTM.setText(differlocktime + "h");
        holder.eqipstate4WDTM.setText(drivetime + "h");
        return convertView;
    }

    /**
     * Maps a string that StringUtil.isBlank treats as blank to the placeholder "- -" and returns
     * any other string unchanged. The "0" branch assigns the same text it tested, so "0" still
     * shows as "0". Every caller here passes a non-null string, because each getString call
     * supplies a default.
     */
    private String Judge(String s) {
        if (StringUtil.isBlank(s)) {
            s = "- -";
        } else {
            if (s.equals("0")) {
                s = "0";
            }
        }
        return s;
    }

    /**
     * Caches the row's views so a recycled row needs no lookups. Within each nine-cell group, the
     * fields One to Nine receive loop indexes 0 to 8 in that order.
     */
    class ViewHolder {
        private TextView eqipstateJihao;//机号
        private TextView eqipstateJixing;//机型
        private TextView eqipstateName;//司机姓名
        private TextView eqipstatePTOworkTM;//PTO工作时间
        private TextView eqipstateForwardTM;//前进时间
        private TextView eqipstateBackTM;//后退时间
        private TextView eqipstateDifferentlockTM;//差速锁时间
        private TextView eqipstate4WDTM;//4WD驱动时间
        private LinearLayout mllOne;
        private TextView mTvOne;
        private TextView mEqipstatePTOFiveTvOne;
        private TextView mEqipstatePTOFiveTvTwo;
        private TextView mEqipstatePTOFiveTvThree;
        private TextView mEqipstatePTOFiveTvFour;
        private TextView mEqipstatePTOFiveTvFive;
        private TextView mEqipstatePTOFiveTvSix;
        private TextView mEqipstatePTOFiveTvSeven;
        private TextView mEqipstatePTOFiveTvEight;
        private TextView mEqipstatePTOFiveTvNine;
        private LinearLayout mllTwo;
        private TextView mTvTwo;
        private TextView mEqipstatePTOThouTvOne;
        private TextView mEqipstatePTOThouTvTwo;
        private TextView mEqipstatePTOThouTvThree;
        private TextView mEqipstatePTOThouTvFour;
        private TextView mEqipstatePTOThouTvFive;
        private TextView mEqipstatePTOThouTvSix;
        private TextView mEqipstatePTOThouTvSeven;
        private TextView mEqipstatePTOThouTvEight;
        private TextView mEqipstatePTOThouTvNine;
        private LinearLayout mllThree;
        private TextView mTvThree;
        private TextView mEqipstateOilPersentTvOne;
        private TextView mEqipstateOilPersentTvTwo;
        private TextView mEqipstateOilPersentTvThree;
        private TextView mEqipstateOilPersentTvFour;
        private TextView mEqipstateOilPersentTvFive;
        private TextView mEqipstateOilPersentTvSix;
        private TextView mEqipstateOilPersentTvSeven;
        private TextView mEqipstateOilPersentTvEight;
        private TextView mEqipstateOilPersentTvNine;
    }
}
