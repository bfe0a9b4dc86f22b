/*
 * Keeps a typed item list for a list-view adapter, answering count, item and id lookups from
 * mList. Subclasses fill the list and build rows in getView, which returns null here.
 */
package zalnemex.net.tyagco.ag_user.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.base.util.StringUtil;

public class AgBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view after adding.
     */
    public void add(T bean) {
        mList.add(bean);
    }

    public void addAll(List<T> list, boolean isEmpty) {
        // Passing true replaces the contents; false appends after existing items.
        if (isEmpty) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T bean) {
        if (mList.size() > 0)
            mList.remove(bean);
    }

    public T remove(int index) {
        // An index equal to or past the size returns null instead of throwing.
        if (mList.size() > index)
            return mList.remove(index);
        return null;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /*
     * 增加判空操作 避免显示空
     */
    protected String Judge(String str) {
        // Blank text is shown as "- -" so an empty cell still displays a placeholder.
        if (StringUtil.isBlank(str)) {
            return "- -";
        } else {
            return str;
        }
    }
}
