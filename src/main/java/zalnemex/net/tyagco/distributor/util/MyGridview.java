/*
 * GridView that reports its full content height, so every row can be shown at once inside a
 * scrolling parent.
 */
package zalnemex.net.tyagco.distributor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridview extends GridView {

    public MyGridview(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public MyGridview(Context context){
        super(context);
    }

    public MyGridview(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the GridView measure every row. The shift by 2 keeps
        // the size clear of the two top bits that MeasureSpec uses for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
