/*
 * Binds installed-part rows into list items that show part number, quantity, part type and type
 * remark, with a delete control shown only when the list is writable. Blank values and "0.0"
 * display as "- -". The owning fragment is the click listener for every delete control, and each
 * control carries its current row position as its tag; getItem returns just the position.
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
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageInstallPart;

public class ActClaimDemageInstallPartAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    FraClaimDemageInstallPart fraClaimDemageInstallPart;
    List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Set only by the constructor and read only when a row view is first inflated, which is enough
     * because it never changes.
     */
    private boolean isCanWrite;

    public ActClaimDemageInstallPartAdapter(FraClaimDemageInstallPart fragment, List<Map<String, Object>> list, boolean isCanWrite) {
        fraClaimDemageInstallPart = fragment;
        this.mList = list;
        // The fragment must already be attached to an activity when this runs.
        this.mInflater = LayoutInflater.from(fraClaimDemageInstallPart.getActivity());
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
        // Always 0, so item ids cannot tell rows apart; the tag on the delete control links each
        // control to its row instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Map<String, Object> item = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_claim_demage_install_part_list_item,
                    null);
            holder.tv_install_part_list_no = (TextView) convertView.findViewById(R.id.tv_install_part_list_no);
            holder.tv_install_part_list_num = (TextView) convertView.findViewById(R.id.tv_install_part_list_num);
            holder.tv_install_part_list_kind = (TextView) convertView.findViewById(R.id.tv_install_part_list_kind);
            holder.tv_install_part_list_mark = (TextView) convertView.findViewById(R.id.tv_install_part_list_mark);
            holder.tv_install_part_list_delete = (TextView) convertView.findViewById(R.id.tv_install_part_list_delete);

            if (isCanWrite) {
                holder.tv_install_part_list_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_install_part_list_delete.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listener and tag are reset on every bind because a recycled view may now show a
        // different position.
        holder.tv_install_part_list_delete.setOnClickListener(fraClaimDemageInstallPart);
        holder.tv_install_part_list_delete.setTag(position);

        String part_no, part_number, part_type, part_type_info;

        // Missing keys read as empty strings and then show as the placeholder.
        part_no = MapUtils.getString(item, "partno", "");
        part_number = MapUtils.getString(item, "partnums", "");
        part_type = MapUtils.getString(item, "parttypename", "");
        part_type_info = MapUtils.getString(item, "parttyperemark", "");

        holder.tv_install_part_list_no.setText(Judge(part_no));
        holder.tv_install_part_list_num.setText(Judge(part_number));
        holder.tv_install_part_list_kind.setText(Judge(part_type));
        holder.tv_install_part_list_mark.setText(Judge(part_type_info));

        return convertView;
    }

    private String Judge(String s) {
        // A partnums of "0.0" or "" shows "- -", while "1.0" is shown unchanged.
        if (StringUtil.isBlank(s) || s.equals("0.0")) {
            return "- -";
        } else {
            return s;
        }
    }

    class ViewHolder {
        TextView tv_install_part_list_no, tv_install_part_list_num, tv_install_part_list_kind, tv_install_part_list_mark, tv_install_part_list_delete;
    }
}
