/*
 * Wraps a subclass-made view between a header tip and a footer tip in a vertical LinearLayout and
 * turns vertical drags into refresh and load-more requests. A drag is taken from the child once it
 * passes the touch slop at the matching end of the content; while moving the tips update, and
 * release past 60dp fires the request. mRefreshing, mLoading and mHasMoreData gate each other: a
 * load never starts during a refresh, and starting a refresh reopens loading.
 */
package zalnemex.net.tyagco.views.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：上面一行提示，中间是可刷新的控件 T，下面一行提示。
 * 在 T 顶部向下拖动并松开，或调用 doPullRefreshing，会回调 onPullDownToRefresh；
 * 允许上拉加载时在底部向上拖动并松开（允许滚动加载时滚动到底部）会回调 onPullUpToRefresh。
 * 调用方在数据返回后调用 onPullDownRefreshComplete / onPullUpRefreshComplete 收起提示。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The direction a gesture has locked into; reset to DRAG_NONE on each ACTION_DOWN and when the
     * gesture ends.
     */
    private static final int DRAG_NONE = 0, DRAG_DOWN = 1, DRAG_UP = 2;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Movement below this stays with the child, so taps and small jitter still reach it.
     */
    private final int mTouchSlop;
    /**
     * A drag must travel this far before release counts, e.g. 180px at density 3.
     */
    private final float mReleaseDistance;
    private OnRefreshListener mListener;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private boolean mHasMoreData = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mDrag = DRAG_NONE;
    private float mDownY;
    /**
     * Kept in a field so a pending programmatic refresh can be cancelled by a new request, a
     * manual pull or detach.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            startRefreshing();
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = 60 * getResources().getDisplayMetrics().density;
        mHeader = createTipView(context);
        mFooter = createTipView(context);
        // Called from this constructor, so fields a subclass sets in its own constructor are not
        // yet assigned when it runs.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the content fill whatever the visible tips leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createTipView(Context context) {
        TextView tip = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        tip.setVisibility(GONE);
        return tip;
    }

    /** 创建被包裹的可刷新控件 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** T 是否已滚到最顶部，此时向下拖动触发刷新 */
    protected abstract boolean isReadyForPullDown();

    /** T 是否已滚到最底部，此时向上拖动触发加载更多 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 设置是否可以上拉加载更多 */
    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /** 设置滚动到底部时是否自动加载更多 */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    /** 没有更多数据时不再上拉加载，底部显示提示；下一次下拉刷新重新打开 */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // While loading, the footer keeps its loading tip; onPullUpRefreshComplete redraws it from
        // the new flag.
        if (!mLoading) {
            showFooterTip();
        }
    }

    /**
     * 延迟 delayMillis 毫秒后开始刷新（显示刷新提示并回调 onPullDownToRefresh）。
     * 程序调用的刷新总会执行，即使上一次刷新还没完成（例如筛选条件变了）。
     * smoothScroll 为 true 时把列表滚回顶部。
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Cancelling first collapses rapid calls into the last one.
        removeCallbacks(mRefreshTask);
        if (smoothScroll) {
            scrollToTop();
        }
        postDelayed(mRefreshTask, delayMillis);
    }

    /** 把 T 滚到顶部，默认不做事 */
    protected void scrollToTop() {
    }

    /** 下拉刷新结束 */
    public void onPullDownRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    /** 上拉加载结束 */
    public void onPullUpRefreshComplete() {
        mLoading = false;
        showFooterTip();
    }

    private void showFooterTip() {
        // The footer stays hidden unless data has run out and some form of loading is enabled.
        if (!mHasMoreData && (mPullLoadEnabled || mScrollLoadEnabled)) {
            mFooter.setText("没有更多数据了");
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private void startRefreshing() {
        mRefreshing = true;
        // A refresh starts over, so more data is assumed again and the end-of-data footer is
        // hidden.
        mHasMoreData = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        showFooterTip();
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    /** 开始加载下一页，刷新或加载进行中、没有更多数据时不做事 */
    @SuppressWarnings("unchecked")
    protected void startLoading() {
        // mLoading is cleared only by onPullUpRefreshComplete and mRefreshing only by
        // onPullDownRefreshComplete, so each request must be completed before loading can run
        // again.
        if (mRefreshing || mLoading || !mHasMoreData) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    /** 滚动到底部时由子类调用 */
    protected void onScrolledToEnd() {
        if (mScrollLoadEnabled && isReadyForPullUp()) {
            startLoading();
        }
    }

    private boolean detectDrag(float dy) {
        if (Math.abs(dy) < mTouchSlop) {
            return false;
        }
        // Down needs no refresh running and the content at its top; up also needs pull-load
        // enabled, more data and no load running. Otherwise mDrag stays DRAG_NONE and the child
        // keeps the events.
        if (dy > 0 && !mRefreshing && isReadyForPullDown()) {
            mDrag = DRAG_DOWN;
        } else if (dy < 0 && mPullLoadEnabled && mHasMoreData && !mLoading && !mRefreshing && isReadyForPullUp()) {
            mDrag = DRAG_UP;
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN passes through here first even when the child consumes it, so this sets the
                // baseline for later moves.
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child; from then on the
                // events arrive in onTouchEvent.
                return mDrag != DRAG_NONE || detectDrag(ev.getY() - mDownY);
            default:
                return mDrag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the down point, so the release distance counts from where the finger first
        // touched.
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                // Claiming DOWN keeps the rest of the gesture coming here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE && !detectDrag(dy)) {
                    return true;
                }
                // With a 180px threshold, a 120px pull shows the pull tip and a 200px pull shows
                // the release tip.
                boolean far = Math.abs(dy) >= mReleaseDistance;
                if (mDrag == DRAG_DOWN) {
                    mHeader.setText(far ? "松开刷新" : "下拉刷新");
                    mHeader.setVisibility(VISIBLE);
                } else {
                    mFooter.setText(far ? "松开加载更多" : "上拉加载更多");
                    mFooter.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift past the distance fires; a cancelled gesture never does, however far
                // it went.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) >= mReleaseDistance;
                if (mDrag == DRAG_DOWN) {
                    if (release) {
                        // Drops any delayed programmatic refresh so this gesture doesn't lead to a
                        // second refresh callback.
                        removeCallbacks(mRefreshTask);
                        startRefreshing();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                } else if (mDrag == DRAG_UP) {
                    if (release) {
                        startLoading();
                    } else {
                        showFooterTip();
                    }
                }
                mDrag = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a delayed refresh from firing after the view has left the window.
        removeCallbacks(mRefreshTask);
        super.onDetachedFromWindow();
    }
}
