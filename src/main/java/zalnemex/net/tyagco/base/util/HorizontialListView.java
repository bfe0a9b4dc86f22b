/*
 * A HorizontalScrollView whose single child is a horizontal LinearLayout holding one view per
 * adapter item. setAdapter registers an observer on the adapter. Every change or invalidation
 * clears the row and asks the adapter for all of its views again.
 */
package zalnemex.net.tyagco.base.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把 adapter 的每一项从左到右排成一行，超出宽度时可左右滚动。
 * 数据变化（notifyDataSetChanged）时重新生成各项。
 */
public class HorizontialListView extends HorizontalScrollView {

    /**
     * HorizontalScrollView accepts only one direct child, so the items go into this container.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering first stops the previous adapter's changes from rebuilding this row.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    private void fillItems() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so every rebuild creates all item views again with none
            // recycled, and every item exists at once, not only the visible ones.
            mContainer.addView(mAdapter.getView(i, null, mContainer));
        }
    }
}
