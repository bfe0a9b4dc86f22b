/*
 * Lists devices for selection. Each row shows the vehicle number, the client name and a choice
 * button whose look depends on the map's "isCheck" flag. The button is tagged with its position
 * and wired to the stored listener, so a single handler serves every row. Views are reused through
 * a ViewHolder held in the view tag.
 */
package zalnemex.net.tyagco.remind.adapter;

import android.content.Context;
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

public class SelectdeviceAdapter extends BaseAdapter {
    Context context;
    List<Map<String, Object>> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener mListener;

    public SelectdeviceAdapter(Context context, List<Map<String, Object>> mList,
                               View.OnClickListener mListener) {
        this.context = context;
        this.mList = mList;
        this.mListener = mListener;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect only for rows bound after the call, because getView attaches the listener at
     * bind time.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, Object> map = mList.get(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_device, null);
            viewHolder.deviceVclno = (TextView) convertView.findViewById(R.id.device_vclno);
            viewHolder.deviceDealer = (TextView) convertView.findViewById(R.id.device_dealer);
            viewHolder.deviceChoice = (TextView) convertView.findViewById(R.id.device_choice);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String vcl_no = MapUtils.getString(map, "vcl_no", "");
        String clntname = MapUtils.getString(map, "clntname", "");
        // getIntValue returns 0 for a missing or unparsable value, so such a device shows as not
        // selected.
        int isCheck = MapUtils.getIntValue(map, "isCheck", 0);
        // 1 gives the selected style, with white text on the red button; 0 below gives the white
        // button with red text. Values other than 0 and 1 leave the button as the recycled view
        // last showed it.
        if (isCheck == 1) {
            viewHolder.deviceChoice.setBackgroundResource(R.drawable.bg_subscribe_red_button);
            viewHolder.deviceChoice.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.deviceChoice.setText("已选择");
        }
        if (isCheck == 0) {
            viewHolder.deviceChoice.setBackgroundResource(R.drawable.bg_subscribe_white_button);
            viewHolder.deviceChoice.setText("选择");
            viewHolder.deviceChoice.setTextColor(context.getResources().getColor(R.color.redColor));
        }
        viewHolder.deviceVclno.setText(vcl_no);
        viewHolder.deviceDealer.setText(clntname);
        // Tagging with the position lets the shared listener map a tapped button back to its entry
        // in mList.
        viewHolder.deviceChoice.setTag(position);
        viewHolder.deviceChoice.setOnClickListener(mListener);
        return convertView;
    }

    class ViewHolder {
        TextView deviceVclno;
        TextView deviceDealer;
        TextView deviceChoice;
    }
}
