/*
 * PagerAdapter over a fixed list of pre-built views. instantiateItem adds the view at that
 * position to the pager and returns the view itself as the page key. isViewFromObject matches by
 * identity, and destroyItem detaches the view again.
 */
package zalnemex.net.tyagco.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页：每页是传入的一个 View。
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public WelcomePagerAdapter(List<View> views) {
        // A View can have only one parent, so the same view instance must not appear twice in the
        // list.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
