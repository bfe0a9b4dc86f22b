/*
 * Renders one machine per row from a map and routes taps on parts of the row to a listener
 * supplied by the caller. The constructor appends the given rows to the inherited mList. getView
 * caches view lookups on first inflate. On every bind it tags the clickable parts with the row's
 * vcl_id, fills in the number, brand and kind texts, and shows one of two status areas. The
 * listener learns which row was tapped only from that tag.
 */
package zalnemex.net.tyagco.ag_user.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.AgBaseAdapter;

/**
 * 添加机器列表
 * */

public class MachineAdapter extends AgBaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * A single listener shared by every row; the row is told apart by the tag on the clicked view.
     */
    private View.OnClickListener mListenner;


    public MachineAdapter(Context context, List<Map<String, Object>> datalist, View.OnClickListener listenner) {
        this.mContext = context;
        /** 追加数据到已有数据列表中 */
        mList.addAll(datalist);
        mInflater = LayoutInflater.from(mContext);
        mListenner = listenner;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The class extends the raw AgBaseAdapter type, so each element is cast to a map here. An
        // element that is not a map would throw ClassCastException.
        Map<String, Object> bean = (Map<String, Object>) mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_maintain_list, null);
            holder.tv_maintain_adapter_machine = (TextView) convertView //机号
                    .findViewById(R.id.tv_maintain_adapter_machine);
            holder.tv_maintain_adapter_owner = (TextView) convertView //品牌
                    .findViewById(R.id.tv_maintain_adapter_owner);
            holder.tv_maintain_adapter_hour = (TextView) convertView //机型
                    .findViewById(R.id.tv_maintain_adapter_hour);
            holder.rl_maintain_adapter_state1 = (RelativeLayout) convertView
                    .findViewById(R.id.rl_maintain_adapter_state1);
            holder.rl_maintain_adapter_state2 = (RelativeLayout) convertView
                    .findViewById(R.id.rl_maintain_adapter_state2);
            holder.rl_maintain_adapter_state3 = (RelativeLayout) convertView
                    .findViewById(R.id.rl_maintain_adapter_state3);
            holder.img_maintain_adapter_state1 = (ImageView) convertView
                    .findViewById(R.id.img_maintain_adapter_state1);
            holder.img_maintain_adapter_state2 = (ImageView) convertView
                    .findViewById(R.id.img_maintain_adapter_state2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String vclNo = MapUtils.getString(bean, "vcl_no", "");
        String vclId = MapUtils.getString(bean, "vcl_id", "");
        String vclBrand = MapUtils.getString(bean, "vcl_brand", "");
        String vclKind = MapUtils.getString(bean, "vcl_kind", "");
        String lastState = MapUtils.getString(bean, "laststate", "");


        // The listener and tag are set again on every bind because the view may be recycled from
        // another position. Without resetting the tag, a tap would report the earlier row's
        // vcl_id. The third status area and the two images get no listener.
        holder.rl_maintain_adapter_state1.setOnClickListener(mListenner);
        holder.rl_maintain_adapter_state1.setTag(vclId);

        holder.rl_maintain_adapter_state2.setOnClickListener(mListenner);
        holder.rl_maintain_adapter_state2.setTag(vclId);

        holder.tv_maintain_adapter_machine.setOnClickListener(mListenner);
        holder.tv_maintain_adapter_machine.setTag(vclId);

        holder.tv_maintain_adapter_owner.setOnClickListener(mListenner);
        holder.tv_maintain_adapter_owner.setTag(vclId);

        holder.tv_maintain_adapter_machine.setText(Judge(vclNo));
        holder.tv_maintain_adapter_owner.setText(Judge(vclBrand));
        holder.tv_maintain_adapter_hour.setText(Judge(vclKind));

        // The state is compared as text. A numeric 3 stored as a double reads back as "3.0", so
        // both spellings count. For example, a Double of 3.0 shows the second area. Any other
        // value, including "" when the key is missing, shows the third. Exactly one of the two
        // areas is visible after each bind.
        if (lastState.equals("3") || lastState.equals("3.0")) {
            holder.rl_maintain_adapter_state2.setVisibility(View.VISIBLE);
            holder.rl_maintain_adapter_state3.setVisibility(View.GONE);
        } else {
            holder.rl_maintain_adapter_state2.setVisibility(View.GONE);
            holder.rl_maintain_adapter_state3.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Cached view lookups for one row, kept in the row view's tag and reused when the row is
     * recycled.
     */
    class ViewHolder {
        TextView tv_maintain_adapter_machine;
        TextView tv_maintain_adapter_owner;
        TextView tv_maintain_adapter_hour;
        RelativeLayout rl_maintain_adapter_state1;
        RelativeLayout rl_maintain_adapter_state2;
        RelativeLayout rl_maintain_adapter_state3;
        ImageView img_maintain_adapter_state1;
        ImageView img_maintain_adapter_state2;

    }


}
