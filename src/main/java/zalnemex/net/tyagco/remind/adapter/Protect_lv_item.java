/*
 * Lists the parts of one outer row for ProtectAdapter, showing each part's name beside its 1-based
 * number. Rows are recycled through a ViewHolder stored in the view tag, and Judge replaces blank
 * names with "- -".
 */
package zalnemex.net.tyagco.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.remind.ui.ProtectActivity;

public class Protect_lv_item extends BaseAdapter{
    ProtectActivity mProtectActivity;
    private List<Map<String,Object>> mList;
    LayoutInflater mInflater;

    /**
     * Holds plist by reference; ProtectAdapter builds a new instance each time it binds an outer
     * row.
     */
    public Protect_lv_item(ProtectActivity protectFragment, List<Map<String, Object>> plist) {
       super();
        mProtectActivity=protectFragment;
        mList=plist;
        mInflater=LayoutInflater.from(mProtectActivity);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters here, the id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, Object> map=mList.get(position);
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.protect_lv_item,null);
            viewHolder.mtv=(TextView)convertView.findViewById(R.id.protext_item_tv);
            viewHolder.mtvNum=(TextView)convertView.findViewById(R.id.protext_item_tvNum);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A missing "partname" defaults to "", which Judge then turns into "- -".
        final String partname = MapUtils.getString(map, "partname", "");
        viewHolder.mtv.setText(Judge( partname));
        // The int sum is evaluated before the string append, so position 0 shows "1.".
        viewHolder.mtvNum.setText(position+1+".");
        return convertView;
    }

    class ViewHolder {
        private TextView mtv;
        private TextView mtvNum;
    }
    /**
     * 判断传递过来的数据是否为空，如果为空给我们定好的- -,
     * 反之给我们数据
     */
    private String Judge(String data){
        String value;
        if (StringUtil.isBlank(data)){
            value="- -";
        }else {
            value=data;
        }
        return value;
    }
}
