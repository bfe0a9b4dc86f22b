/*
 * Binds a list of operation records, each a map, into the rows of a timeline shown in a
 * RecyclerView. For each row, onBindViewHolder reads an integer operation code and a
 * slash-separated description string from the map. Inside a try block it fills the row's text
 * fields according to the code. A switch on the same code then sets which fields are visible and
 * which state label is shown. Last, it wires the phone and content views to the hosting activity
 * as their click listener, with the row position as the tag. ViewHolder caches the child views and
 * their default text colours, so each bind can first reset a recycled row.
 */
package zalnemex.net.tyagco.oneservice.adapter;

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
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.oneservice.ui.OnedynamicActivity;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter uses this activity as the Context for inflation and resources, and as the click
     * listener for the phone view, the content view and a truncated mudi_txt, so it must implement
     * View.OnClickListener.
     */
    public OnedynamicActivity mActivity;
    /**
     * The constructor replaces this with the caller's list reference, so the initial empty list is
     * discarded and the caller's list drives getItemCount and the position lookups.
     */
    public List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

    public RecyclerViewAdapter(OnedynamicActivity activity,
                               List<Map<String, Object>> list) {
        this.mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the layout's params resolve.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are recycled, so every bind first undoes the visibility, text, colour, line limit
        // and listeners an earlier bind may have set; without this, a code 6 row's two-line, blue,
        // clickable mudi_txt would carry over to a later row.
        holder.ownerTxt.setVisibility(View.GONE);
        holder.dateTxt.setVisibility(View.GONE);
        holder.reportpersonTxt.setVisibility(View.GONE);
        holder.phoneLl.setVisibility(View.GONE);
        holder.contentTxt.setVisibility(View.GONE);
        holder.mudi_txt.setVisibility(View.GONE);
        holder.licheng_txt.setVisibility(View.GONE);
        holder.mudi_txt.setMaxLines(Integer.MAX_VALUE);
        holder.mudi_txt.setTextColor(holder.mudiColors);
        holder.mudi_txt.setOnClickListener(null);
        holder.mudi_txt.setClickable(false);
        holder.ownerTxt.setText("");
        holder.dateTxt.setText("");
        holder.reportpersonTxt.setText("");
        holder.phoneTxt.setText("");
        holder.mudi_txt.setText("");
        holder.licheng_txt.setText("");
        holder.phonenameTxt.setVisibility(View.VISIBLE);

        holder.frontView.setVisibility(View.VISIBLE);
        holder.afterView.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the connector's space; with a single item both connectors are hidden.
        if (position == 0) {
            holder.frontView.setVisibility(View.INVISIBLE);// 第一个条目前面设为隐藏
        }
        if (position == mList.size() - 1) {
            holder.afterView.setVisibility(View.INVISIBLE);// 最后一个条目后面设为隐藏
        }

        Map<String, Object> map = mList.get(position);
        // A missing or unconvertible code gives 0, which takes the else branch below and matches
        // no switch case.
        int code = MapUtils.getIntValue(map, "svccoperateid", 0);

        // 各字段以“/”分隔:0 车主 1 日期 2 人员/目的 3 电话/里程 4 内容
        String[] oprtdescribe = MapUtils.getString(map, "oprtdescribe", "")
                .split("/");

        // A short description throws here and is caught below. split drops trailing empty strings,
        // so "a/b/c//" yields three parts and reading index 4 throws. Fields set before the throw
        // stay on the row, and any slash inside a field shifts every later index.
        try {
            if (code == 1) {
                holder.phonenameTxt.setText("上报人电话:");

                holder.ownerTxt.setText(oprtdescribe[0]);
                holder.dateTxt.setText(oprtdescribe[1]+"");

                holder.reportpersonTxt.setText((oprtdescribe[2]));
                String str = oprtdescribe[3];
                // Drops the first five characters of field 3: "abcde123" becomes "123", and a
                // value shorter than five characters throws into the catch.
                String substring = str.substring(5, str.length());
                holder.phoneTxt.setText(substring);

                setUndleLineForText(holder.contentTxt, oprtdescribe[4]+"");
            }else if(code ==10){
                holder.ownerTxt.setText(oprtdescribe[0]);
                holder.dateTxt.setText(oprtdescribe[1]+"");
                // The switch below runs afterwards and makes mudi_txt and contentTxt visible for
                // code 10 whatever these blank checks decided.
                if(StringUtil.isBlank(oprtdescribe[2])){
                    holder.mudi_txt.setVisibility(View.GONE);
                }else{
                    holder.mudi_txt.setVisibility(View.VISIBLE);
                    holder.mudi_txt.setText(oprtdescribe[2]);
                }
                if(StringUtil.isBlank(oprtdescribe[4])){
                    holder.contentTxt.setVisibility(View.GONE);
                }else{
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    setUndleLineForText(holder.contentTxt, oprtdescribe[4]+"");
                }
            }else if (code == 6){
            	holder.phonenameTxt.setText("人员电话:");
            	holder.ownerTxt.setText(oprtdescribe[0]);
            	holder.dateTxt.setText(oprtdescribe[1]+"");
            	if(StringUtil.isBlank(oprtdescribe[2])){
                    holder.mudi_txt.setVisibility(View.GONE);
                }else{
                    holder.mudi_txt.setVisibility(View.VISIBLE);
                    holder.mudi_txt.setText(oprtdescribe[2]);
                    // Posted so the check runs after layout, when getLineCount reflects the real
                    // wrapped text; before layout it reports no lines.
                    holder.mudi_txt.post(new Runnable() {
						
						@Override
						public void run() {
							// 超过两行时截断并可点击查看全文
							if(holder.mudi_txt.getLineCount() > 2){  
			            		// The line limit, colour and listener set here are undone by the
			            		// reset at the top of this holder's next bind.
			            		holder.mudi_txt.setMaxLines(2);
			            		holder.mudi_txt.setTextColor(mActivity.getResources().getColor(R.color.color_blue_fram));
			            		holder.mudi_txt.setOnClickListener(mActivity);
			            	}
						}
					});
                }
            	// Field 3 gets the unit appended. A value containing "null" becomes a zero
            	// reading, and so does one that is only the label prefix: because trailing empties
            	// are dropped, the prefix alone splits into one part. The prefix followed by "12"
            	// splits into two parts and keeps "12" plus the unit.
            	holder.licheng_txt.setText(oprtdescribe[3]+"公里");
            	if(oprtdescribe[3].contains("null")){
            		holder.licheng_txt.setText("里程:0公里");
            	}else if(oprtdescribe[3].startsWith("里程:")){
            		if(oprtdescribe[3].trim().split(":").length == 1){
            			holder.licheng_txt.setText("里程:0公里");
            		}
            	}
            	setUndleLineForText(holder.contentTxt, oprtdescribe[4]+"");
            }else{
                holder.phonenameTxt.setText("人员电话:");

            	holder.ownerTxt.setText(oprtdescribe[0]);
                holder.dateTxt.setText(oprtdescribe[1]+"");
                
                holder.reportpersonTxt.setText((oprtdescribe[2]));
                holder.phoneTxt.setText(oprtdescribe[3]);
                setUndleLineForText(holder.contentTxt, oprtdescribe[4]+"");
            }
        } catch (Exception e) {
            setUndleLineForText(holder.contentTxt, "无响应内容");
        }
        // Runs after parsing, so its visibility overrides what the try block set; code 1, for
        // example, fills content text but hides contentTxt here. Codes outside 1 to 10 leave the
        // reset values untouched.
        switch (code) {
            case 1:
                holder.ownerTxt.setVisibility(View.VISIBLE);
                holder.dateTxt.setVisibility(View.VISIBLE);
                holder.reportpersonTxt.setVisibility(View.VISIBLE);
                holder.phoneLl.setVisibility(View.VISIBLE);
                holder.contentTxt.setVisibility(View.GONE);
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
                holder.mudi_txt.setVisibility(View.VISIBLE);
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
                holder.contentTxt.setVisibility(View.VISIBLE);
                holder.mudi_txt.setVisibility(View.VISIBLE);
                holder.licheng_txt.setVisibility(View.GONE);
                holder.stateTxt.setText("出发");


                break;
            default:
                break;
        }

        // Code 20 sits outside the switch and shows the same fields as codes 5, 7 and 9.
        if (code == 20) {//推迟功能
            holder.ownerTxt.setVisibility(View.VISIBLE);
            holder.dateTxt.setVisibility(View.VISIBLE);
            holder.reportpersonTxt.setVisibility(View.GONE);
            holder.phoneLl.setVisibility(View.GONE);
            holder.contentTxt.setVisibility(View.VISIBLE);
            holder.mudi_txt.setVisibility(View.GONE);
            holder.licheng_txt.setVisibility(View.GONE);
            holder.stateTxt.setText("推迟");
        }

        // The position tag lets the activity's shared handler tell which row was clicked. Only
        // text that StringUtil.isPhone accepts becomes clickable, in the layout's default colour;
        // other text turns black and loses its listener. Codes 6 and 10 never set phone text, so
        // it stays empty from the reset.
        holder.phoneTxt.setTag(position);
        if (StringUtil.isPhone(holder.phoneTxt.getText().toString().trim())) {
            holder.phoneTxt.setTextColor(holder.phoneColors);
            holder.phoneTxt.setOnClickListener(mActivity );
        } else {
            holder.phoneTxt.setOnClickListener(null);
            holder.phoneTxt.setClickable(false);
            holder.phoneTxt.setTextColor(Color.BLACK);
        }
        // contentTxt always gets the activity listener, even when it is hidden or showing the
        // fallback text.
        holder.contentTxt.setTag(position);
        holder.contentTxt.setOnClickListener(mActivity);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * setFlags replaces the paint's entire flag set with only the underline flag instead of adding
     * to it. The change persists on the recycled TextView, because the reset at the top of each
     * bind does not clear it.
     */
    private void setUndleLineForText(TextView textView, String value) {
        // 设置下划线
        textView.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(value);
    }

    /**
     * Looks up each child view once per inflated row, so binds avoid repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ownerTxt;

        public TextView reportpersonTxt;

        public LinearLayout phoneLl;

        public TextView phoneTxt,phonenameTxt;

        public TextView dateTxt;

        public TextView contentTxt,mudi_txt,licheng_txt;

        public TextView stateTxt;
        public View frontView, afterView;

        private final ColorStateList mudiColors, phoneColors;

        public ViewHolder(View view) {
            super(view);
            ownerTxt = (TextView) view.findViewById(R.id.owner_txt);
            reportpersonTxt = (TextView) view
                    .findViewById(R.id.reportperson_txt);
            
            phoneLl =  (LinearLayout) view
                    .findViewById(R.id.phone_ll);

            phonenameTxt = (TextView) view.findViewById(R.id.phonename_txt);
            phoneTxt = (TextView) view.findViewById(R.id.phone_txt);

            dateTxt = (TextView) view.findViewById(R.id.date_txt);
            contentTxt = (TextView) view.findViewById(R.id.content_txt);
            stateTxt = (TextView) view.findViewById(R.id.state_txt);
            frontView = view.findViewById(R.id.front_view);
            afterView = view.findViewById(R.id.after_view);
            mudi_txt = (TextView) view.findViewById(R.id.mudi_txt);
            licheng_txt = (TextView) view.findViewById(R.id.licheng_txt);
            // Captured before any bind changes them, so each bind can restore the layout's
            // original colours for mudi_txt and phoneTxt.
            mudiColors = mudi_txt.getTextColors();
            phoneColors = phoneTxt.getTextColors();
        }

    }

    @Override
    public void onClick(View view) {

    }

}
