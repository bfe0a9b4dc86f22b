/*
 * Shows one line of text per map, taken from its "content" value, using the adapter_public layout.
 * The inflated row keeps its TextView in a static ViewHolder held as the view tag, so recycled
 * rows skip the lookup.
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

public class PublicAdapter extends BaseAdapter {
    private List<Map<String,Object>> mlist=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The passed list replaces the empty list the field starts with and is kept by reference.
     */
    public PublicAdapter(Context mContext, List<Map<String, Object>> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mlist.size();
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
        ViewHolder viewHolder=null;
        final Map<String,Object> map=mlist.get(position);
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.adapter_public,null);
            viewHolder.content=(TextView)convertView.findViewById(R.id.public_txt_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // No default is given here, so a map without "content" yields null rather than an empty
        // string.
        final String content=MapUtils.getString(map,"content");
        viewHolder.content.setText(content);
        return convertView;
    }

    static class ViewHolder {
        public TextView content;
    }
}
