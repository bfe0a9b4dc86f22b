/*
 * Shows a string array as list rows, one per element; getView inflates a new row layout and writes
 * the element into its title text, getItem returns the element and getItemId its position.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnemex.net.tyagco.R;

public class ArrayPopAdapter extends BaseAdapter {

    private Context context;
    private String[] list;
    private TextView status_pop_title;

    public ArrayPopAdapter(String[] list, Context context) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position].toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a fresh row on every call without using convertView, so status_pop_title ends up
     * holding only the title view of the last row bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView=LayoutInflater.from(context).inflate(R.layout.activity_status_listpop_item, null);
        status_pop_title=(TextView)mView.findViewById(R.id.status_pop_title);
        status_pop_title.setText(list[position].toString());
        return mView;
    }



}
