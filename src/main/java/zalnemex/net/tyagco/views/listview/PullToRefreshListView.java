/*
 * Adapts a ListView built in code to the pull-to-refresh base class. The list is handed to the
 * base through createRefreshableView, and adapter and item-click listeners are forwarded to it.
 * The two readiness checks tell the base whether the list sits at its top or bottom edge. The list
 * reports its scroll states back to this object, which then calls the base's onScrolledToEnd hook.
 */
package zalnemex.net.tyagco.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包裹一个 ListView 的下拉刷新列表。列表没有头部视图，所以点击回调里的 position 就是数据下标。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This registration is what makes onScrollStateChanged below run; a list created elsewhere
        // would not report to this object.
        listView.setOnScrollListener(this);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    @Override
    protected void scrollToTop() {
        getRefreshableView().setSelection(0);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // An empty or not yet laid-out list counts as being at its top, so pulling down is always
        // allowed there.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Position 0 must be the first child and its top must not have scrolled above the top
        // padding. With paddingTop 8, a first row at top 8 qualifies and one at 7 does not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Unlike pull-down, an empty list never allows pull-up.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last adapter item must be on screen and end inside the bottom padding. With height
        // 800 and paddingBottom 0, a last row ending at 800 qualifies and one ending at 801 does
        // not.
        return list.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The hook runs whenever scrolling stops or a fling begins, whatever the position; this
        // handler itself makes no end-of-list check.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            onScrolledToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
