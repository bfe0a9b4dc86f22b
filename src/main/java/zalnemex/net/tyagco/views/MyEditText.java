/*
 * An EditText that shares vertical drags with a scrolling parent. While its own text is scrolling
 * it asks the parent not to intercept touches. Once its scroll reaches the top or the bottom, it
 * hands the gesture back and cancels the rest of that gesture for itself. Every ACTION_DOWN resets
 * this.
 */
package zalnemex.net.tyagco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {
    private int mOffsetHeight;
    private boolean mBottomFlag = false;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Maximum scroll offset: layout height plus padding minus view height, e.g. 600 + 20 + 20
        // - 300 = 340.
        mOffsetHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture clears the flag; after an edge is hit, the remaining events arrive here
        // as ACTION_CANCEL.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            mBottomFlag = false;
        if (mBottomFlag)
            ev.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        if (!mBottomFlag)
            getParent().requestDisallowInterceptTouchEvent(true);
        return onTouchEvent;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both the top edge (0) and the bottom edge (mOffsetHeight) release the parent.
        if (t == mOffsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }

    private void init() {
    }
}
