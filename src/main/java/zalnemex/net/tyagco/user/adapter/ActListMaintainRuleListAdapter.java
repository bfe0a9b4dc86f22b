/*
 * Lists the parts of one maintenance rule inside a row of ActListMaintainRuleAdapter, showing each
 * part's name next to a running number.
 */
package zalnemex.net.tyagco.user.adapter;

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
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.user.ui.ActListMaintainRule;

public class ActListMaintainRuleListAdapter extends BaseAdapter {
	
	ActListMaintainRule actListMaintainRule;

	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater = null;
	public ActListMaintainRuleListAdapter(
			ActListMaintainRule actListMaintainRule,
			List<Map<String, Object>> mList) {
		super();
		this.actListMaintainRule = actListMaintainRule;
		// The list passed in is held without copying, so the caller's later changes show when the
		// list redraws.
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		Map<String, Object> data = mList.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.adapter_maintain_rule_list_in,
					null);
			holder.num = (TextView) view.findViewById(R.id.num);
			holder.content = (TextView) view.findViewById(R.id.content);
			// The holder kept in the tag lets recycled rows skip the findViewById calls.
			view.setTag(holder);	
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String partname = MapUtils.getString(data, "partname", "");
		// Numbering starts at 1: position 0 shows "1" and position 4 shows "5".
		holder.num.setText((position+1)+"");
		// A missing or blank partname shows "- -".
		holder.content.setText(Judge(partname));

		return view;
	}
	class ViewHolder{
		TextView content,num;
	}
	private String Judge(String state) {
		return StringUtil.isBlank(state) ? "- -" : state;
	}

}
