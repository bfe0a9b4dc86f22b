/*
 * Shows a number and a chain of values derived from it as rows of one text cell each. The
 * constructor adds the number as the first entry and then calls go, which appends one entry per
 * step; getView only reads that list, so the rows are fixed once the adapter is built.
 */
package zalnemex.net.tyagco.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.DailyWarnFragment;

public class DailyWarnAdapter extends BaseAdapter {
    private DailyWarnFragment mDailyWarnFragment;
    private List<String> mList = new ArrayList<String>();
    private Double num;
    LayoutInflater mInflater;

    /**
     * num must not be null, since the comparisons in go unbox it.
     */
    public DailyWarnAdapter(DailyWarnFragment mDailyWarnFragment, Double num) {
        this.mDailyWarnFragment = mDailyWarnFragment;
        this.mInflater = LayoutInflater.from(mDailyWarnFragment.getActivity());
        this.num = num;
        mList.add(num+"");
        go(num);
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
        return position;
    }

    /**
     * The holder stored as the row's tag lets a recycled row skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 优化ListView
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.workdaily_warn_lv_item, null);
            viewHolder.mtv = (TextView) convertView.findViewById(R.id.warn_lv_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mtv.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView mtv;
    }

    /**
     * 递归
     *
     * @param num
     */
    private void go(Double num) {
        if (num == 0) {// 为0停止递归
            mList.add("0");
        } else if (num == 1) {
            mList.add("1");
        } else if (num % 2 == 0) {
            mList.add((num/2)+"");
            go(num / 2);
        } else if (num % 2 == 1) {
            mList.add((num/3)+"");
            go(num / 3);
        } else if (num % 2 == 3) {
            mList.add((num/5)+"");
            go(num / 5);
        } else if (num % 2 == 5) {
            mList.add((num/7)+"");
            go(num / 7);
        } else if(num%2==9){
        	mList.add((num/11)+"");
        	go(num / 11);
        }else {
            mList.add("0");
        }
    }

}
