/*
 * Fills the machine list for FixingFragment, with each row showing a device icon, model, a
 * processed machine number and work hours. getView picks the icon from vclserialid, vcl_kindid,
 * keystate and software, and puts "- -" in place of blank text. It registers the fragment as click
 * listener on the title row, the number and the checkbox, each tagged with the row position so the
 * fragment can tell rows apart. A long press on the number copies it to the clipboard.
 */
package zalnemex.net.tyagco.equipment.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.equipment.ui.FixingFragment;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;

public class FixingAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list, kept by reference, so later changes to
	 * that list show once notifyDataSetChanged is called.
	 */
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	FixingFragment fragment;
	int roleid=0;
	public FixingAdapter(FixingFragment fragment,List<Map<String, Object>> list,int roleid) {
		this.fragment=fragment;
		mList=list;
		this.roleid=roleid;
		// The fragment must be attached when the adapter is built and when rows are long-pressed,
		// because getActivity supplies the inflater's context here and the clipboard service
		// later.
		mInflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index rather than the map, so code that needs the data reads mList by
		// that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Map<String, Object> map =mList.get(position);
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.adapter_fixing, null);			
			holder.imgOff = (ImageView) view.findViewById(R.id.adapter_off);
			holder.txtModel = (TextView) view.findViewById(R.id.adapter_model);
			holder.txtJihao = (TextView) view.findViewById(R.id.adapter_jihao);
			holder.workHours = (TextView) view.findViewById(R.id.workHours);
			holder.chebox = (CheckBox) view.findViewById(R.id.adapter_chebox);
			holder.mListTitleRl = (LinearLayout) view.findViewById(R.id.list_title_rl);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Each read falls back to "- -" when its key is missing, so an absent model, number or
		// work time already shows the placeholder before Judge is applied.
		String vcl_type=MapUtils.getString(map, "vcl_type","- -");
		final String vcl_no=MapUtils.getString(map, "vcl_no","- -");
		String tworktime=MapUtils.getString(map, "tworktime","- -");
		// keystate decides the red or gray icon and software decides the device type. Both are
		// compared as strings, and MapUtils.getString converts with toString, so a numeric 1 gives
		// "1" and a Double 1.0 gives "1.0", and both match the tests below.
		String gpsNumber=MapUtils.getString(map, "keystate","- -");
		String tmnltype = MapUtils.getString(map,"software","- -");
		MapUtils.getString(map,"selected","0");
		MapUtils.getString(map,"tmnltype","");
		String vcl_kindidstr = MapUtils.getString(map,"vcl_kindid","");
		String vclserialid = MapUtils.getString(map,"vclserialid","");
		//判断显示选择框
		holder.chebox.setVisibility(View.GONE);
		holder.imgOff.setImageDrawable(null);
        // Series "7" uses the _hong/_hui icons. Otherwise, kind "2" uses icon04–icon09, kind "4"
        // uses one icon whatever the key state, and any other kind uses the can/mini set. Within
        // each group, keystate "1" picks the red variant, and software "1.0", "6.0" or blank picks
        // the icon. A missing software key yields "- -", which is not blank, so it matches none of
        // these. In that case, like any other unmatched value, imgOff is left empty rather than
        // keeping the recycled row's icon.
        if(vclserialid.equals("7")){
			//7离散机型 CAN\mini\朗德万斯
			if(gpsNumber.equals("1")){
				if(tmnltype.equals("1.0"))holder.imgOff.setImageResource(R.mipmap.icon_c_hong);
				else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.icon_m_hong);// mini设备图标
				else if(StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon_n_hong);// 朗德万斯设备图标
				
			}else{
				if(tmnltype.equals("1.0"))holder.imgOff.setImageResource(R.mipmap.icon_c_hui);
				else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.icon_m_hui);// 离散设备图标
				else if (StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon_n_hui);// 朗德万斯设备图标
			}
		}
        else{
        	//压路机
			if(vcl_kindidstr.equals("2")){ 
				if(gpsNumber.equals("1")){
					if(tmnltype.equals("1.0"))holder.imgOff.setImageResource(R.mipmap.icon04);
					else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.icon08);// 离散设备图标
				    else if(StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon06);// 朗德万斯设备图标
				}
				else {
					if(tmnltype.equals("1.0")) holder.imgOff.setImageResource(R.mipmap.icon05);
				    else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.icon09);// 离散图标
					else if(StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon07);// 朗德万斯
				}
        }
        else if(vcl_kindidstr.equals("4")){
			holder.imgOff.setImageResource(R.mipmap.chayangji);
        }
        else {
			if(gpsNumber.equals("1")){
				if(tmnltype.equals("1.0"))holder.imgOff.setImageResource(R.mipmap.can_red);
				else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.mini_red);// mini设备图标
				else if(StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon02);// 朗德万斯设备图标
			}
			else {
				if(tmnltype.equals("1.0")) holder.imgOff.setImageResource(R.mipmap.can_gray);
				else if (tmnltype.equals("6.0")) holder.imgOff.setImageResource(R.mipmap.mini_gray);// 离散设备图标
				else if(StringUtils.isBlank(tmnltype)) holder.imgOff.setImageResource(R.mipmap.icon03);// 朗德万斯设备图标
			}
        }
        }

		// Model and work hours pass through Judge, so a value present but blank also shows "- -".
		holder.txtModel.setText(Judge(vcl_type));
		// The displayed number goes through StringReplaceUtil.StringMiddle, while the long-press
		// handler below copies the raw vcl_no.
		holder.txtJihao.setText(StringReplaceUtil.StringMiddle(vcl_no));
		holder.workHours.setText(Judge(tworktime));

		// Tags are reset with the current position on each bind, so a recycled view reports the
		// row it now shows, not the one it was created for.
		holder.mListTitleRl.setTag(position);
		holder.mListTitleRl.setOnClickListener(fragment);
		
		holder.txtJihao.setTag(position);
		holder.txtJihao.setOnClickListener(fragment);

		holder.chebox.setTag(position);
		holder.chebox.setOnClickListener(fragment);
		
		// A new listener is attached on every bind and replaces the previous one, so the captured
		// final vcl_no always belongs to the row now on screen.
		holder.txtJihao.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 复制
				ClipboardManager copy = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				copy.setText(vcl_no);
				Toast.makeText(fragment.getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				// Returning true consumes the long press, so the click listener on the same view
				// does not fire as well.
				return true;
			}
			
		});
			
		return view;
	}

	class ViewHolder {
		LinearLayout mListTitleRl;
		ImageView imgOff;// 图标，车架号
		TextView txtModel;// 车型
		TextView txtJihao;// 接收器
		TextView workHours;// 工作小时数
		CheckBox chebox; //选择框
	}

	/**
	 * Turns any value that StringUtil.isBlank reports as blank into the placeholder "- -" and
	 * returns every other value unchanged.
	 */
	private String Judge(String txt) {
		return StringUtil.isBlank(txt) ? "- -" : txt;
	}
	


}
