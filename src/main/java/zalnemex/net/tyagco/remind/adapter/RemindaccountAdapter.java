/*
 * Supplies exactly three rows, each an adapter_device layout inflated once and tagged with an
 * empty ViewHolder. No data from the list is written into the rows. The constructor stores the
 * list, context and listener, and setOnClickListener can replace the listener later.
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

import zalnemex.net.tyagco.R;

public class RemindaccountAdapter extends BaseAdapter {
    Context context;
    List<Map<String, Object>> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener mListener;

    public RemindaccountAdapter(Context context, List<Map<String, Object>> mList,
                                View.OnClickListener mListener) {
        this.context = context;
        this.mList = mList;
        this.mListener = mListener;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public int getCount() {
        // Fixed at 3 whatever the size of mList, so an empty list still yields three rows.
        return 3;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
           // The holder's fields are not assigned here, so every row keeps the content its layout
           // defines.
           final ViewHolder viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_device, null);
            convertView.setTag(viewHolder);
        }else {
         final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtName;
        TextView txtArgument;
        TextView txtUpperlimit;
        TextView txtLowerlimit;
        TextView txtNumber;
    }
}
