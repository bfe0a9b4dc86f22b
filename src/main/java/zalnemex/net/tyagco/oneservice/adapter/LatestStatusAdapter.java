/*
 * Supplies exactly five rows of the activity_status_listitem layout with no per-row data: getCount
 * returns 5, getItem returns null, and getView inflates a row only when there is none to reuse.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zalnemex.net.tyagco.R;

public class LatestStatusAdapter extends BaseAdapter {

    private Context context;
    private String[] list;

    public LatestStatusAdapter(String[] list, Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder carries no views, so a row is inflated once and then returned unchanged on
        // reuse.
        ViewHolder mHolder = null;
        View mView=convertView;
        if (mView == null) {
            mHolder = new ViewHolder();
            mView = LayoutInflater.from(context).inflate(R.layout.activity_status_listitem, null);
            mView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) mView.getTag();
        }

        return mView;
    }

    class ViewHolder{

    }

}
