/*
 * Binds removed-part rows into two editable fields, part number and quantity, and writes what the
 * user types back into the same row maps. Each inflated view gets one watcher per field, tied to
 * its ViewHolder. The holder's position is refreshed on every bind, so the watchers target the row
 * shown now. getData returns the list with those edits included.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageDeletePart;

public class ActClaimDemageDeletePartAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    FraClaimDemageDeletePart fraClaimDemageDeletePart;
    List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Defaults to false; the constructor does not set it, so isCanWrite(boolean) must be called
     * before rows are bound for the editable keys to be used.
     */
    private boolean isCanWrite;

    public ActClaimDemageDeletePartAdapter(FraClaimDemageDeletePart fragment, List<Map<String, Object>> list) {
        fraClaimDemageDeletePart = fragment;
        this.mList = list;
        this.mInflater = LayoutInflater.from(fraClaimDemageDeletePart.getActivity());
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
            convertView = mInflater.inflate(R.layout.adapter_claim_demage_delete_part_list_item,
                    null);
            holder.tv_part_number = (EditText) convertView.findViewById(R.id.tv_part_number);
            holder.tv_amount = (EditText) convertView.findViewById(R.id.tv_amount);

            // Both watchers write both fields, so an edit in either one stores the current text of
            // each into the row.
            holder.tv_part_number.addTextChangedListener(new TextSwitcher(holder));
            holder.tv_amount.addTextChangedListener(new TextSwitcher(holder));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 输入内容写回当前行对应的数据
        holder.position = position;

        String part_no, part_number, part_type, part_type_info;

        holder.binding = true;
        // The two modes read different keys: writable rows show partno and partnums, read-only
        // rows show removepartno and removepartnums and make both fields unfocusable.
        if (isCanWrite) {
            part_no = MapUtils.getString(item, "partno", "");
            part_number = MapUtils.getString(item, "partnums", "");
            // setText fires the watcher, which ignores it while binding is set, so the shown
            // text is not stored into the row. The same holds in the read-only branch.
            holder.tv_part_number.setText(Judge(part_no));
            holder.tv_amount.setText(Judge(part_number));
        } else {
            part_no = MapUtils.getString(item, "removepartno", "");
            part_number = MapUtils.getString(item, "removepartnums", "");
            holder.tv_part_number.setText(Judge(part_no));
            holder.tv_amount.setText(Judge(part_number));
            holder.tv_part_number.setFocusable(false);
            holder.tv_amount.setFocusable(false);
        }
        holder.binding = false;

        part_type = MapUtils.getString(item, "parttypename", "");
        part_type_info = MapUtils.getString(item, "parttyperemark", "");

        return convertView;
    }

    private String Judge(String s) {
        // Blank values and "0.0" both show "- -"; a removepartnums of "0.0" is shown as the
        // placeholder.
        if (StringUtil.isBlank(s) || s.equals("0.0")) {
            return "- -";
        } else {
            return s;
        }
    }

    class ViewHolder {
        EditText tv_part_number, tv_amount;
        int position;
        /**
         * True while getView fills the fields, so the watchers skip text set by code.
         */
        boolean binding;
    }

    /**
     * The same list passed to the constructor, now holding the typed values.
     */
    public List<Map<String, Object>> getData() {
        return mList;
    }

    public void isCanWrite(boolean b) {
        isCanWrite = b;
    }

    class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mHolder.binding) {
                return;
            }
            // Edits are always stored under partno and partnums, whichever mode the row was shown
            // in.
            mList.get(mHolder.position).put("partno", mHolder.tv_part_number.getText().toString());
            mList.get(mHolder.position).put("partnums", mHolder.tv_amount.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
