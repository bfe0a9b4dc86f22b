/*
 * Binds a list of cost-entry maps to rows of a list view, one row per map, for the claim
 * other-cost fragment that supplies the data and handles delete taps. Each row shows the type and
 * remark, and then either a route block (distance, start, destination) or a money block, depending
 * on the payout type. Because the list reference is kept rather than copied, the fragment's later
 * changes to it show on the next notify. Whether delete controls appear is fixed by the write flag
 * passed at construction.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageOtherCost;

public class ActClaimDemageOtherCostAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	FraClaimDemageOtherCost fraClaimDemageOtherCost;
	/**
	 * Replaced by the constructor's argument, so rows reflect whatever list the fragment owns; a
	 * null list gives zero rows through getCount.
	 */
	List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	/**
	 * Fixed at construction; decides once per inflated row whether the delete container is shown.
	 */
	boolean isCanWrite;

	public ActClaimDemageOtherCostAdapter(
			FraClaimDemageOtherCost fraClaimDemageOtherCost,
			List<Map<String, Object>> list, boolean isCanWrite) {
		this.fraClaimDemageOtherCost = fraClaimDemageOtherCost;
		this.mList = list;
		// The inflater comes from the fragment's activity, so the fragment must be attached when
		// this adapter is built.
		mInflater = LayoutInflater.from(fraClaimDemageOtherCost.getActivity());
		this.isCanWrite =  isCanWrite;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Map<String, Object> map = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_claim_demage_add_othercost_list_item,
					null);

			holder.tv_other_cost_list_type = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_kind);
			holder.ll_other_cost_list_money = (LinearLayout) convertView
					.findViewById(R.id.ll_other_cost_item_money);
			holder.tv_other_cost_list_money = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_money);
			holder.tv_other_cost_list_remark = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_remark);
			holder.rl_other_cost_list_delete_container = (RelativeLayout) convertView
					.findViewById(R.id.rl_other_cost_item_delete_container);
			
			holder.ll_other_cost_list_delete = (LinearLayout) convertView
					.findViewById(R.id.ll_other_cost_item_delete);
			// Set only when a row is first inflated; recycled rows keep the same state, which
			// stays correct because the flag never changes after construction.
			if(isCanWrite){
				holder.rl_other_cost_list_delete_container.setVisibility(View.VISIBLE);
			}else{
				holder.rl_other_cost_list_delete_container.setVisibility(View.GONE);
			}

			holder.tv_other_cost_list_distance = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_distance);
			holder.tv_other_cost_list_startAdd = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_start_address);
			holder.tv_other_cost_list_endAdd = (TextView) convertView
					.findViewById(R.id.tv_other_cost_item_end_address);
			holder.ll_other_cost_list_course = (LinearLayout) convertView
					.findViewById(R.id.ll_other_cost_course_container);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row position is stored on the delete control on every bind, including for recycled
		// rows, so the fragment's click handler can read which entry to remove.
		holder.ll_other_cost_list_delete.setTag(position);
		holder.ll_other_cost_list_delete
				.setOnClickListener(fraClaimDemageOtherCost);

		// Missing keys fall back to empty strings, so the comparisons below never see null.
		final String payouttype = MapUtils.getString(map, "payouttype", "");
		final String payout = MapUtils.getString(map, "payout", "");
		final String remark = MapUtils.getString(map, "remark", "");
		holder.tv_other_cost_list_type.setText(Judge(payouttype));
		holder.tv_other_cost_list_remark.setText(Judge(remark));

		// Both branches set both containers, because a recycled row may still have the other
		// layout visible from its previous entry.
		if (payouttype.equals("里程费用")) {
			holder.ll_other_cost_list_course.setVisibility(View.VISIBLE);
			holder.ll_other_cost_list_money.setVisibility(View.GONE);

			final String distance = MapUtils.getString(map, "distance", "");
			final String start = MapUtils.getString(map, "start", "");
			final String destination = MapUtils.getString(map, "destination",
					"");
			// A blank distance still gets the unit suffix, e.g. "" becomes "- -" followed by the
			// suffix, while "12" becomes "12" followed by the suffix.
			holder.tv_other_cost_list_distance.setText(Judge(distance)
					+ "公里");
			holder.tv_other_cost_list_startAdd.setText(Judge(start));
			holder.tv_other_cost_list_endAdd.setText(Judge(destination));

		} else {
			holder.ll_other_cost_list_course.setVisibility(View.GONE);
			holder.ll_other_cost_list_money.setVisibility(View.VISIBLE);
			holder.tv_other_cost_list_money.setText(Judge(payout));
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_other_cost_list_type;
		TextView tv_other_cost_list_money;
		TextView tv_other_cost_list_remark;
		TextView tv_other_cost_list_distance;
		TextView tv_other_cost_list_startAdd;
		TextView tv_other_cost_list_endAdd;
		LinearLayout ll_other_cost_list_delete;
		LinearLayout ll_other_cost_list_course;
		LinearLayout ll_other_cost_list_money;
		RelativeLayout rl_other_cost_list_delete_container;
	}

	/**
	 * Turns blank or empty text into the "- -" placeholder so empty fields show a visible marker
	 * instead of nothing.
	 */
	private String Judge(String str) {
		if (StringUtil.isBlank(str)) {
			return "- -";
		} else {
			return str;
		}
	}

}
