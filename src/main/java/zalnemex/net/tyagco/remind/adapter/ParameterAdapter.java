/*
 * Binds each map in the list to one row of the adapter_parameter layout. Each row shows a 1-based
 * row number, the parameter name, a label chosen by its type id, its upper and lower limits, and
 * the sizes of its two nested lists. getView inflates a row only when no recycled view is given,
 * and stores the found TextViews in a ViewHolder kept as the view's tag so later binds skip the
 * lookups. The list is held by reference, so changes the fragment makes to it appear when the rows
 * are next drawn.
 */
package zalnemex.net.tyagco.remind.adapter;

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
import zalnemex.net.tyagco.remind.ui.ParameterFragment;

public class ParameterAdapter extends BaseAdapter {

    ParameterFragment fragment;
    List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    private LayoutInflater mInflater;

    /**
     * The inflater comes from the fragment's activity, so the fragment must already be attached to
     * an activity when the adapter is built.
     */
    public ParameterAdapter(ParameterFragment fragment, List<Map<String, Object>> list) {
        super();
        this.fragment = fragment;
        this.mList = list;
        this.mInflater = LayoutInflater.from(fragment.getActivity());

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

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = mList.get(position);


        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated only when there is no recycled view; a recycled view already
            // carries its ViewHolder in its tag.
            convertView = mInflater.inflate(R.layout.adapter_parameter, null);
            viewHolder.txtNumer = (TextView) convertView.findViewById(R.id.parameter_txtNumer);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.parameter_txtName);
            viewHolder.txtArgument = (TextView) convertView.findViewById(R.id.parameter_txtArgument);
            viewHolder.txtUpperlimit = (TextView) convertView.findViewById(R.id.parameter_txtUpperlimit);
            viewHolder.txtLowerlimit = (TextView) convertView.findViewById(R.id.parameter_txtLowerlimit);
            viewHolder.txtNumber = (TextView) convertView.findViewById(R.id.parameter_txtNumber);
            viewHolder.txtAccount = (TextView) convertView.findViewById(R.id.parameter_txtAccount);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every key has a default, so a map missing a key shows an empty name or limit, type 0
        // (which gives no label) and counts of 0.
        String paraname = MapUtils.getString(map, "paraname", "");
        int paratypeid = MapUtils.getInteger(map, "paratypeid", 0);
        String uplimit = MapUtils.getString(map, "uplimit", "");
        String downlimit = MapUtils.getString(map, "downlimit", "");
        // When present, these values must be ArrayList instances or the cast fails; only their
        // sizes are displayed.
        ArrayList vcllist = (ArrayList) MapUtils.getObject(map, "vcllist", new ArrayList());
        ArrayList acntlist = (ArrayList) MapUtils.getObject(map, "acntlist", new ArrayList());
        viewHolder.txtName.setText(paraname);
        // Only types 1 to 3 set a label. Any other value clears txtArgument.
        if (paratypeid==1)
            viewHolder.txtArgument.setText("发动机转速");
        else if (paratypeid==2)
            viewHolder.txtArgument.setText("发动机负荷");
        else if (paratypeid==3)
            viewHolder.txtArgument.setText("行驶速度");
        else
            viewHolder.txtArgument.setText("");

        // position is zero-based, so the first row shows "1".
        viewHolder.txtNumer.setText(""+(position+1));
        viewHolder.txtUpperlimit.setText(uplimit);
        viewHolder.txtLowerlimit.setText(downlimit);
        viewHolder.txtNumber.setText(""+vcllist.size());
        viewHolder.txtAccount.setText(""+acntlist.size());

        return convertView;
    }

    class ViewHolder {
        TextView txtNumer;
        TextView txtName;
        TextView txtArgument;
        TextView txtUpperlimit;
        TextView txtLowerlimit;
        TextView txtNumber;
        TextView txtAccount;
    }
}
