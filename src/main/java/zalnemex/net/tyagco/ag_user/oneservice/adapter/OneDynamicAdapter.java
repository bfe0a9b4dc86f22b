/*
 * Binds each map in a list to one row of a RecyclerView timeline, where each row shows one step of
 * an order. For each row, onBindViewHolder first resets every view the reused holder may still
 * carry. It then splits the map's oprtdescribe string on "/" and fills the texts for its
 * svccoperateid. Last, a switch on that id picks which views are visible and sets the state label.
 * If the fields run short, the row shows a fallback message instead. Phone, content and long
 * destination texts use the activity as click listener, with the row position in the view tag.
 */
package zalnemex.net.tyagco.ag_user.oneservice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.oneservice.activity.AgOnedynamicActivity;
import zalnemex.net.tyagco.base.util.StringUtil;

public class OneDynamicAdapter extends RecyclerView.Adapter<OneDynamicAdapter.ViewHolder> implements View.OnClickListener {

	/**
	 * Replaced by the constructor's list, which is kept as given and not copied; a null list would
	 * make getItemCount throw.
	 */
	public List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	public AgOnedynamicActivity mActivity;

	public OneDynamicAdapter(AgOnedynamicActivity activity, List<Map<String, Object>> list) {
		mActivity = activity;
		mList = list;
	}

	//RecyclerView的创建item子项View，这里就是加载item的布局，然后生成一个view
	@Override
	public OneDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_recycler, viewGroup, false);
		return new ViewHolder(view);
	}

	//RecyclerView对子View进行赋值
	@Override
	public void onBindViewHolder(final OneDynamicAdapter.ViewHolder holder, int i) {

		// Holders are recycled, so every view this method may change is reset first; otherwise a
		// row would keep the visibility, text, truncation or colour of the row it showed before.
		holder.ownerTxt.setVisibility(View.GONE);
		holder.dateTxt.setVisibility(View.GONE);
		holder.reportpersonTxt.setVisibility(View.GONE);
		holder.phoneLl.setVisibility(View.GONE);
		holder.contentTxt.setVisibility(View.GONE);
		holder.mudi_txt.setVisibility(View.GONE);
		holder.licheng_txt.setVisibility(View.GONE);
		holder.stateTxt.setText("");
		holder.ownerTxt.setText("");
		holder.dateTxt.setText("");
		holder.reportpersonTxt.setText("");
		holder.phoneTxt.setText("");
		// Undoes the two-line limit, blue colour and click listener that the deferred check for id
		// 6 may have applied to this holder earlier.
		holder.mudi_txt.setMaxLines(Integer.MAX_VALUE);
		holder.mudi_txt.setTextColor(holder.mudiColors);
		holder.mudi_txt.setOnClickListener(null);
		// View.setOnClickListener makes a view clickable even when given null, so clickable is
		// turned off after it.
		holder.mudi_txt.setClickable(false);
		//如果phoneLl的Visibility设置为GONE，在这里设置phonenameTxt的显示会不显示出来
		holder.phonenameTxt.setVisibility(View.VISIBLE);
		//设置线可见
		holder.frontView.setVisibility(View.VISIBLE);
		holder.afterView.setVisibility(View.VISIBLE);

		// The first row hides the connector line above it and the last row hides the one below; in
		// a one-row list both are hidden. INVISIBLE keeps their space, so rows stay aligned.
		if (i == 0) {
			holder.frontView.setVisibility(View.INVISIBLE);
		}
		if (i == mList.size() - 1) {
			holder.afterView.setVisibility(View.INVISIBLE);
		}
		final Map<String, Object> map = mList.get(i);
		// Records which map this holder now shows, so the posted runnable below can tell whether
		// the holder was rebound before it ran.
		holder.boundMap = map;

		// A missing id reads as 0. That takes the else branch and matches no switch case, so the
		// state label stays empty and the reset visibilities stay GONE.
		int operateid = MapUtils.getIntValue(map, "svccoperateid", 0);
		final String describeStr = MapUtils.getString(map, "oprtdescribe", "");
		// String.split drops trailing empty strings, so "a/b/c/d/" gives four parts and reading
		// index 4 throws. An empty describeStr gives one empty part, so index 1 throws.
		final String[] describeSplit = describeStr.split("/");
		// Set when any parse step below throws; texts already set before the failure stay on the
		// row.
		boolean fallbackShown = false;
		try {

			if (operateid == 1) { // 上报
				holder.phonenameTxt.setText("上报人电话:");
				holder.ownerTxt.setText(describeSplit[0]);
				holder.dateTxt.setText(describeSplit[1]);
				holder.reportpersonTxt.setText(describeSplit[2]); // 上报人

				String phoneInfo = describeSplit[3];
				// Drops the first five characters of field 3; a field shorter than five characters
				// throws and the catch shows the fallback.
				String phone = phoneInfo.substring(5, phoneInfo.length());
				holder.phoneTxt.setText(phone);
				// For id 1 the switch below hides contentTxt unless the fallback ran, so this text
				// is set but not shown.
				setUndleLineForText(holder.contentTxt, describeSplit[4]);
			} else if (operateid == 10) { // 出发
				holder.ownerTxt.setText(describeSplit[0]);
				holder.dateTxt.setText(describeSplit[1]);

				if (StringUtil.isBlank(describeSplit[2])) {
					holder.mudi_txt.setVisibility(View.GONE);
				} else {
					holder.mudi_txt.setVisibility(View.VISIBLE);
					holder.mudi_txt.setText(describeSplit[2]);
				}
				if (StringUtil.isBlank(describeSplit[4])) {
					holder.contentTxt.setVisibility(View.GONE);
				} else {
					holder.contentTxt.setVisibility(View.VISIBLE);
					setUndleLineForText(holder.contentTxt, describeSplit[4]);
				}
			} else if (operateid == 6) {
				holder.phonenameTxt.setText("人员电话:");
				holder.ownerTxt.setText(describeSplit[0]);
				holder.dateTxt.setText(describeSplit[1]);

				if (StringUtil.isBlank(describeSplit[2])) {
					holder.mudi_txt.setVisibility(View.GONE);
				} else {
					holder.mudi_txt.setVisibility(View.VISIBLE);
					holder.mudi_txt.setText(describeSplit[2]);

					// The line count is only known after layout, so the check runs in a Runnable
					// posted to the view.
					holder.mudi_txt.post(new Runnable() {

						@Override
						public void run() {
							// 此时textview绘制已经完成
							if (holder.boundMap != map) {
								return;
							}
							// Text longer than two lines is cut to two, coloured blue and made
							// clickable through the activity; the reset at the top of the next
							// bind undoes this.
							if (holder.mudi_txt.getLineCount() > 2) {
								holder.mudi_txt.setMaxLines(2);
								holder.mudi_txt.setTextColor(mActivity.getResources().getColor(R.color.color_blue_fram));
								holder.mudi_txt.setOnClickListener(mActivity);
							}
						}
					});

				}
				holder.licheng_txt.setText(describeSplit[3] + "公里");

				// Replaces the plain "<field>公里" text in two cases: a field containing "null", or
				// "里程:" with nothing after it. For "里程: " the trim gives "里程:", and split(":")
				// drops the empty tail to give ["里程"], so its length is 1 and the text becomes
				// "里程:0公里". "里程:12" splits into two parts and keeps "里程:12公里".
				if (describeSplit[3].contains("null")) {
					holder.licheng_txt.setText("里程:0公里");
				} else if (describeSplit[3].startsWith("里程:")) {
					String[] databinStr = describeSplit[3].trim().split(":");
					if (databinStr.length == 1) {
						holder.licheng_txt.setText("里程:0公里");
					}
				}

				setUndleLineForText(holder.contentTxt, describeSplit[4]);
			} else {
				// Covers ids 2, 3, 4, 5, 7, 8, 9, 20 and any unknown id; it needs at least five
				// fields.
				holder.phonenameTxt.setText("人员电话:");
				holder.ownerTxt.setText(describeSplit[0]);
				holder.dateTxt.setText(describeSplit[1]);
				holder.reportpersonTxt.setText(describeSplit[2]); // 上报人
				holder.phoneTxt.setText(describeSplit[3]);
				setUndleLineForText(holder.contentTxt, describeSplit[4]);
			}
		} catch (Exception e) {
			fallbackShown = true;
			setUndleLineForText(holder.contentTxt, "无响应内容");
		}

		// Runs even after a failed parse. It uses hasField rather than direct indexing so a short
		// split array cannot throw here.
		switch (operateid) { //操作id,1-上报,2-请援,3-转派,4-派工,5-催单,6-开始,7-完成,8-评价,9-终止,10-出发,20-推迟
			case 1:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.VISIBLE);
				holder.phoneLl.setVisibility(View.VISIBLE);
				holder.contentTxt.setVisibility(fallbackShown ? View.VISIBLE : View.GONE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("上报");
				break;
			case 2:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("请援");
				break;
			case 3:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.VISIBLE);
				holder.phoneLl.setVisibility(View.VISIBLE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("转派");
				break;
			case 4:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.VISIBLE);
				holder.phoneLl.setVisibility(View.VISIBLE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("派工");
				break;
			case 5:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("催单");
				break;
			case 6:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(hasField(describeSplit, 2) ? View.VISIBLE : View.GONE);
				holder.licheng_txt.setVisibility(View.VISIBLE);
				holder.stateTxt.setText("开始");
				break;
			case 7:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("完成");
				break;
			case 8:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.VISIBLE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("评价");
				break;
			case 9:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("终止");
				break;
			case 10:
				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				// Content shows on fallback or when field 4 is present and not blank, matching the
				// check made while parsing.
				holder.contentTxt.setVisibility(fallbackShown || hasField(describeSplit, 4) ? View.VISIBLE : View.GONE);
				holder.mudi_txt.setVisibility(hasField(describeSplit, 2) ? View.VISIBLE : View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);

				holder.stateTxt.setText("出发");
				break;

			case 20:

				holder.ownerTxt.setVisibility(View.VISIBLE);
				holder.dateTxt.setVisibility(View.VISIBLE);
				holder.reportpersonTxt.setVisibility(View.GONE);
				holder.phoneLl.setVisibility(View.GONE);
				holder.contentTxt.setVisibility(View.VISIBLE);
				holder.mudi_txt.setVisibility(View.GONE);
				holder.licheng_txt.setVisibility(View.GONE);
				holder.stateTxt.setText("推迟");
				break;
		}
		// The tag holds the row position so the activity's click listener, shared by all rows, can
		// tell which row was tapped.
		holder.phoneTxt.setTag(i);
		// The phone is tappable only when its text passes StringUtil.isPhone. It then gets back
		// the layout's own colours; otherwise it is black and not clickable.
		if (StringUtil.isPhone(holder.phoneTxt.getText().toString().trim())) {
			holder.phoneTxt.setTextColor(holder.phoneColors);
			holder.phoneTxt.setOnClickListener(mActivity);
		} else {
			holder.phoneTxt.setOnClickListener(null);
			holder.phoneTxt.setClickable(false);
			holder.phoneTxt.setTextColor(Color.BLACK);
		}

		holder.contentTxt.setTag(i);
		// Content is clickable on every row, including the fallback text.
		holder.contentTxt.setOnClickListener(mActivity);

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	private void setUndleLineForText(TextView textView, String content) {
		// setFlags adds the underline flag to the paint's existing flags. The TextView keeps the
		// underline for later bindings.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView.setText(content);
	}

	/**
	 * True only when the index is within the array and that field is not blank, so it can be
	 * called on any split result without throwing.
	 */
	private static boolean hasField(String[] parts, int index) {
		return parts.length > index && !StringUtil.isBlank(parts[index]);
	}

	//复写ViewHolder类，获取子布局中的控件
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView ownerTxt;
		public TextView dateTxt;
		public TextView reportpersonTxt;
		public LinearLayout phoneLl;
		public TextView phonenameTxt;
		public TextView phoneTxt;
		public TextView contentTxt;
		public TextView stateTxt;
		public View frontView; //linear的前面的线
		public View afterView; //linear的后面的线
		public TextView mudi_txt; //目的地
		public TextView licheng_txt; //公里
		/**
		 * Compared by identity in the posted runnable to detect a rebind.
		 */
		private Map<String, Object> boundMap;
		/**
		 * Both colour sets come from the inflated layout so each bind can restore them after the
		 * blue or black overrides.
		 */
		private ColorStateList mudiColors;
		private ColorStateList phoneColors;

		public ViewHolder(View itemView) {
			super(itemView);
			ownerTxt = (TextView) itemView.findViewById(R.id.owner_txt);
			reportpersonTxt = (TextView) itemView.findViewById(R.id.reportperson_txt);
			phoneLl = (LinearLayout) itemView.findViewById(R.id.phone_ll);
			phonenameTxt = (TextView) itemView.findViewById(R.id.phonename_txt);
			phoneTxt = (TextView) itemView.findViewById(R.id.phone_txt);
			dateTxt = (TextView) itemView.findViewById(R.id.date_txt);
			contentTxt = (TextView) itemView.findViewById(R.id.content_txt);
			stateTxt = (TextView) itemView.findViewById(R.id.state_txt);
			frontView = itemView.findViewById(R.id.front_view);
			afterView = itemView.findViewById(R.id.after_view);
			mudi_txt = (TextView) itemView.findViewById(R.id.mudi_txt);
			licheng_txt = (TextView) itemView.findViewById(R.id.licheng_txt);
			mudiColors = mudi_txt.getTextColors();
			phoneColors = phoneTxt.getTextColors();
		}
	}

	@Override
	public void onClick(View view) {

	}
}
