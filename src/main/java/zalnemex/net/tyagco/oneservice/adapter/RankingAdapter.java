/*
 * Shows a ranking list where each row holds a rank, a salename and a rankvalue taken from a record
 * map. The rank is the row position plus one, so the order of the given list decides the rank
 * shown. The type given to the constructor only changes the suffix on the value: type 2 appends
 * "H", type 3 appends "%", and any other type shows the raw value. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package zalnemex.net.tyagco.oneservice.adapter;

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

public class RankingAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * The default 0 is always replaced by the constructor's argument.
     */
    private int mType = 0;//1:数量排名 2：工时排名 3：采月达成率

    public RankingAdapter(Context mContext, List<Map<String, Object>> mList, int Type) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        this.mType = Type;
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
    public long getItemId(int arg0) {
        return arg0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is read before the view is prepared; a position outside the list throws here
        // from List.get.
        Map<String, Object> item = mList.get(position);

        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_ranking, null);
            mHolder.numberTxt = (TextView) convertView.findViewById(R.id.ranking_number_txt);
            mHolder.distributorTxt = convertView.findViewById(R.id.ranking_distributor_txt);
            mHolder.wholeTxt = (TextView) convertView.findViewById(R.id.ranking_whole_txt);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String distributor_Str = "";
        String whole_Str = "";
        distributor_Str = MapUtils.getString(item,"salename","");
        whole_Str = MapUtils.getString(item,"rankvalue","");
        // For example, rankvalue "12.5" shows "12.5H" for type 2 and "12.5%" for type 3, and a
        // missing rankvalue with type 2 shows just "H".
        if (mType==2){
            whole_Str =whole_Str+"H";
        }
        else if (mType==3){
            whole_Str =whole_Str+"%";
        }

        // Position 0 is shown as rank 1.
        mHolder.numberTxt.setText(""+(position+1));
        mHolder.distributorTxt.setText(distributor_Str);
        mHolder.wholeTxt.setText(whole_Str);

        return convertView;
    }


    /**
     * Holds the three text views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView numberTxt;
        TextView distributorTxt;
        TextView wholeTxt;
    }

}
