/*
 * Lists rows held as string-keyed maps, showing each row's "vcl_no" value in a TextView inflated
 * from a layout, and filters them by that value. The first filter run copies the current rows into
 * fData, and every later run searches that copy. publishResults swaps the matches into data, so
 * getCount, getItem and getView then read only the filtered rows.
 */
package zalnemex.net.tyagco.trajectory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.trajectory.ui.TrajectoryFragment;

public class TrajedctoryAdapter extends BaseAdapter implements Filterable{
    /**
     * Rows currently shown; it starts as the caller's list and is replaced by each published
     * filter result.
     */
    private List<Map<String, Object>> data;
    LayoutInflater con;
    /**
     * Full row set copied on the first filter run and null until then.
     */
    private List<Map<String, Object>> fData;
    private final Object mLock = new Object();
    private MyFilter mFilter = null;
    private TrajectoryFragment frm;
    /**
     * The inflater comes from the fragment's activity, so the fragment must already be attached
     * when the adapter is built.
     */
    public TrajedctoryAdapter(TrajectoryFragment view, List<Map<String, Object>> data) {
        this.con = LayoutInflater.from(view.getActivity());
        mFilter = new TrajedctoryAdapter.MyFilter();
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }



    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same row gets a different id after filtering.
        return position;
    }
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        View view;
        // New views are inflated and get their holder stored as the tag, while recycled views
        // bring their holder back through getTag.
        if (convertView == null) {
            hoder = new ViewHoder();
            view = con.inflate(R.layout.ruku_sousou, null);
            hoder.te = (TextView) view.findViewById(R.id.filter_textview);
            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (ViewHoder) view.getTag();
        }
        // A row without "vcl_no" shows an empty string.
        String info = MapUtils.getString(data.get(position),"vcl_no","");

        hoder.te.setText(info);
        return view;
    }
    class ViewHoder {
        TextView te;
    }
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Because the copy is made only once, a narrower query after a broader one still
            // searches every original row, not the previous matches.
            if (fData == null) {
                synchronized (mLock) {
                    fData = new ArrayList<Map<String, Object>>(data);
                }
            }

            int count = fData.size();

            // 新建集合类型   表示需要写入符合Filter内容的数据
            final ArrayList<Map<String, Object>> newValues = new ArrayList<Map<String, Object>>();

            for (int i = 0; i < count; i++) {
                final Map<String, Object> value = fData.get(i);
                final String valueText = MapUtils.getString(value, "vcl_no", "");

                // 进行比较操作
                if (valueText != null && prefix != null && valueText.contains(prefix)) {
                    newValues.add(value);
                }

            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (List<Map<String, Object>>) results.values;

            // With zero matches, data becomes an empty list and the view is invalidated rather
            // than just refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
