/* Stand-in for MagicIndicator's CommonNavigator: a row of equal-width titles from the adapter that
 * follows page selection and scrolling. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean skimOver;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) {
            onAttachToMagicIndicator();
        }
    }

    /** With skim-over, titles a fast scroll passes over also get enter/leave events. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /** Builds the titles (and indicator view, if any) and selects the first page. */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        if (adapter == null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView((View) title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        Object indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        selected = position;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, n);
                titles.get(i).onEnter(i, n, 1f, true);
            } else {
                titles.get(i).onDeselected(i, n);
                titles.get(i).onLeave(i, n, 1f, true);
            }
        }
    }

    /** Page position leaves by offset while position + 1 enters by the same amount. */
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int n = titles.size();
        if (position + 1 >= n || !(skimOver || position == selected || position + 1 == selected)) {
            return;
        }
        boolean leftToRight = position >= selected;
        titles.get(position).onLeave(position, n, offset, leftToRight);
        titles.get(position + 1).onEnter(position + 1, n, offset, leftToRight);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
