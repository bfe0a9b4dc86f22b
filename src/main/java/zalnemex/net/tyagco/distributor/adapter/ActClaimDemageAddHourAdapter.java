/*
 * Binds labour-hour rows, each a map, into list items that show type, hours and reason, plus a
 * delete control. Blank values show as "- -". The owning fragment is the click listener for every
 * delete control, and each control carries its current row position as its tag. getItem returns
 * only the position and getItemId is always 0.
 */
package zalnemex.net.tyagco.distributor.adapter;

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
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageHourDetail;

public class ActClaimDemageAddHourAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    FraClaimDemageHourDetail fraClaimDemageHourDetail;
    /**
     * Keeps the caller's list itself, not a copy, so changes the fragment makes to it are what
     * getCount and getView read.
     */
    List<Map<String, Object>> mList = new ArrayList<>();
    private boolean isCanWrite;

    public ActClaimDemageAddHourAdapter(FraClaimDemageHourDetail fragment, List<Map<String, Object>> list, boolean isCanWrite) {
        fraClaimDemageHourDetail = fragment;
        this.mList = list;
        // The inflater comes from the fragment's activity, so the fragment must be attached when
        // the adapter is built.
        this.mInflater = LayoutInflater.from(fraClaimDemageHourDetail.getActivity());
        this.isCanWrite = isCanWrite;
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        Map<String, Object> item = mList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_claim_demage_add_hour_list_item,
                    null);
            holder.tv_hour_code_list_type = (TextView) convertView.findViewById(R.id.tv_hour_code_type);
            holder.tv_hour_code_list_count = (TextView) convertView.findViewById(R.id.tv_hour_code_count);
            holder.tv_hour_code_list_reason = (TextView) convertView.findViewById(R.id.tv_hour_code_reason);
            holder.tv_hour_code_list_delete = (TextView) convertView.findViewById(R.id.tv_hour_code_item_delete);

            // Decided only when a row view is first inflated; isCanWrite has no setter, so
            // recycled views already match.
            if (isCanWrite) {
                holder.tv_hour_code_list_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_hour_code_list_delete.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because recycled views move between positions; the tag must hold the
        // position shown now.
        holder.tv_hour_code_list_delete.setTag(position);
        holder.tv_hour_code_list_delete.setOnClickListener(fraClaimDemageHourDetail);

        String type, time, info;
        type = MapUtils.getString(item, "manhourtype", "");
        time = MapUtils.getString(item, "repairhours", "");
        info = MapUtils.getString(item, "manhourreason", "");

        holder.tv_hour_code_list_type.setText(Judge(type));
        holder.tv_hour_code_list_count.setText(Judge(time));
        holder.tv_hour_code_list_reason.setText(Judge(info));

        return convertView;
    }

    /**
     * Maps blank values to the placeholder: an empty repairhours shows "- -", while "0" is shown
     * as it is.
     */
    private String Judge(String s) {
        if (StringUtil.isBlank(s)) {
            return "- -";
        } else {
            return s;
        }
    }


    class ViewHolder {
        TextView tv_hour_code_list_type, tv_hour_code_list_count, tv_hour_code_list_reason, tv_hour_code_list_delete;
    }
}
