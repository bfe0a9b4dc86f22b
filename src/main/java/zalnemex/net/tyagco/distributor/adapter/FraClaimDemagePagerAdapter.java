/*
 * FragmentPagerAdapter that serves fragments and tab titles from two caller-supplied lists, using
 * the fragment list's size as the page count.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 索赔单各页（基本信息、故障代码、工时明细……）的 ViewPager 适配器，titles 与 fragments 一一对应。
 */
public class FraClaimDemagePagerAdapter extends FragmentPagerAdapter {

    /**
     * The lists are kept by reference, so changing them afterwards changes what the adapter
     * returns.
     */
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public FraClaimDemagePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives null titles for the extra pages
        // instead of an IndexOutOfBoundsException.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
