/*
 * Shows the maintenance rules for ActListMaintainRule. Each row is a map holding a rule name, a
 * state and a nested "partlist" of parts. getView labels the row, fills an inner list through
 * ActListMaintainRuleListAdapter, and enables or disables the confirm button from the state.
 * Confirm clicks go to the activity, with the row index stored in the button's tag.
 */
package zalnemex.net.tyagco.user.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.remind.entity.MyListView;
import zalnemex.net.tyagco.user.ui.ActListMaintainRule;

public class ActListMaintainRuleAdapter extends BaseAdapter{
	
	ActListMaintainRule actListMaintainRule;
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater = null;
	private ActListMaintainRuleListAdapter adapter;


	public ActListMaintainRuleAdapter(ActListMaintainRule actListMaintainRule,
			List<Map<String, Object>> mList ) {
		super();
		this.actListMaintainRule = actListMaintainRule;
		// The caller's list is kept as-is, not copied, so changes the caller makes to it appear
		// when the list next redraws.
		this.mList = mList;
		mInflater = LayoutInflater.from(actListMaintainRule);
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.adapter_maintain_rule_list, null);
			holder.tv_maintain_rule_type = (TextView) view.findViewById(R.id.tv_maintain_rule_type);
			holder.tv_maintain_rule_confirm = (TextView) view.findViewById(R.id.tv_maintain_rule_confirm);
			holder.mlv_maintain_rule = (MyListView) view.findViewById(R.id.mlv_maintain_rule);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Map<String,Object> data;
		try {
			data = mList.get(position);
		} catch (Exception e) {
			// If the position is out of range or the list is null, the view comes back unfilled
			// instead of throwing.
			return view;
		}
		holder.tv_maintain_rule_confirm.setOnClickListener(actListMaintainRule);
		holder.tv_maintain_rule_confirm.setTag(position);
		List<Map<String, Object>> mDetailS = (List<Map<String, Object>>) MapUtils.getObject(data, "partlist", new ArrayList<Map<String,Object>>());
		// A new inner adapter is built on every bind; the field only holds the one made for the
		// row drawn last.
		adapter = new ActListMaintainRuleListAdapter(actListMaintainRule, mDetailS);
		holder.mlv_maintain_rule.setAdapter(adapter);
		String matnname = MapUtils.getString(data, "matnname","");
		String matnstate = MapUtils.getString(data, "matnstate","");
	
		matnstate = StandardStr(matnstate);
		// The rule name gets a fixed suffix: "250" becomes "250小时保养", and a blank name gives "- -"
		// followed by the suffix.
		holder.tv_maintain_rule_type.setText(Judge(matnname)+"小时保养");
		// State "1" greys out and disables the confirm button. Both branches set the enabled
		// state, because a recycled view keeps whatever the previous row left on it.
		if (matnstate.equals("1")) {
			holder.tv_maintain_rule_confirm.setBackgroundResource(R.color.userWordGray);
			holder.tv_maintain_rule_confirm.setEnabled(false);
		}else{
			holder.tv_maintain_rule_confirm.setBackgroundResource(R.color.red);
			holder.tv_maintain_rule_confirm.setEnabled(true);
		}
		return view;
	}

	class ViewHolder {
		TextView tv_maintain_rule_type,tv_maintain_rule_confirm;
		MyListView mlv_maintain_rule;
		
	}
	private String Judge(String state) {
		return StringUtil.isBlank(state) ? "- -" : state;
	}
	/**
	 * Cuts a numeric string down to its integer text: "1.0" gives "1", "2.7" gives "2", and an
	 * empty or null value gives "0". Text that is not a number throws NumberFormatException.
	 */
	private String StandardStr(String num) {
		StringBuilder builder = new StringBuilder();
		int temp = StringUtils.isNotEmpty(num) ? (int) Double.parseDouble(num) : 0;
		builder.append(temp);
		return builder.toString();

}

}
