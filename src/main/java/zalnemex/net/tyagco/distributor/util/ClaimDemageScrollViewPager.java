/*
 * ViewPager subclass whose shown code adds only the two constructors and so behaves like a plain
 * ViewPager.
 */
package zalnemex.net.tyagco.distributor.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ClaimDemageScrollViewPager extends ViewPager {

    private boolean isNeedScroll = true;

    public ClaimDemageScrollViewPager(Context context) {
        super(context);
    }

    public ClaimDemageScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
