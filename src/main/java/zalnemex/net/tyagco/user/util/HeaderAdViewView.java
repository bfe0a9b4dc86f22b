/*
 * A ViewPager of ad images that reports each page change to one OnItemSelected callback as an
 * image index. setImageViews records the image count and installs a new adapter, and the page
 * listener added in the constructor reads that count on every change.
 */
package zalnemex.net.tyagco.user.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

import zalnemex.net.tyagco.user.adapter.HeaderAdAdapter;

/**
 * 首页头部广告：左右滑动的一组图片，每翻到一页把该图片的下标告诉 OnItemSelected。
 */
public class HeaderAdViewView extends ViewPager {

    /** 翻到第 position 张广告时回调 */
    public interface OnItemSelected {
        void selected(int position);
    }

    private OnItemSelected mOnItemSelected;
    private int mCount;

    public HeaderAdViewView(Context context) {
        this(context, null);
    }

    public HeaderAdViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Nothing is reported before images are set or when the list is empty, which also
                // keeps the modulo from dividing by zero; with 3 images, page 4 reports 1.
                if (mOnItemSelected != null && mCount > 0) {
                    mOnItemSelected.selected(position % mCount);
                }
            }
        });
    }

    public void setImageViews(List<ImageView> images) {
        // A null list counts as zero images.
        mCount = images == null ? 0 : images.size();
        setAdapter(new HeaderAdAdapter(getContext(), images));
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;
    }
}
