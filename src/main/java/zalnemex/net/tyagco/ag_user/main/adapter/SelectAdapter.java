/*
 * Shows a list of strings, one per row, inflated from a caller-supplied layout. That layout must
 * contain the TextView adapter_select_list_item_tv, and getView reuses rows through a tag-stored
 * holder.
 */
package zalnemex.net.tyagco.ag_user.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.tyagco.R;

public class SelectAdapter extends AgBaseAdapter {

    private LayoutInflater mInflater;
    private int resId;
    private Context mContext;

    public SelectAdapter(Context context,int id,List<String> list) {
        mContext=context;
        mInflater= LayoutInflater.from(mContext);
        resId=id;
        // Copies the given strings into the inherited list at construction, so later changes to
        // the caller's list are not seen.
        mList.addAll(list);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when none is being recycled; recycled rows carry their holder
        // in the tag, which saves repeated findViewById lookups.
        if (view==null){
            view=mInflater.inflate(resId,parent,false);
            holder=new ViewHolder();
            holder.tv_selectItem=(TextView)view.findViewById(R.id.adapter_select_list_item_tv);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Every item is cast to String, so only strings may be added through the inherited add
        // methods.
        String selectItem=(String)mList.get(position);
        holder.tv_selectItem.setText(selectItem);
        return view;
    }

    class ViewHolder{
        TextView tv_selectItem;
    }
}
