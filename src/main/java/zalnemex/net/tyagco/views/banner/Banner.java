/*
 * Builds a carousel from a ViewPager plus a bottom strip with a title, a row of dots and a number
 * label, all created in code. The setters only store images, titles, style, gravity, delay and
 * listeners; start() applies them by installing a new adapter, rebuilding the indicator and
 * showing page 0, so later changes need another start(). Auto-play is a Runnable that reposts
 * itself, and touch, attach and detach cancel or restart it.
 */
package zalnemex.net.tyagco.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.views.banner.listener.OnBannerListener;
import zalnemex.net.tyagco.views.banner.loader.ImageLoader;

/**
 * 图片轮播控件：ViewPager 显示图片，底部是指示器和标题，可自动轮播。
 * 先用 setImages / setImageLoader 等设置好，再调用 start() 显示。
 * 指示器样式 setBannerStyle：0 不显示，1 圆点，2 数字（如 2/5）。
 * 指示器位置 setIndicatorGravity：5 居左，6 居中，7 居右。
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final TextView mNumIndicator;
    private final TextView mTitle;
    private final LinearLayout mBottom;
    /**
     * Copied from the caller's list, so later edits to that list have no effect here.
     */
    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * 1 shows the dots, 2 the number label; any other value shows neither.
     */
    private int mBannerStyle = 1;
    /**
     * 5 and 7 place the strip's content left and right; every other value centres it.
     */
    private int mIndicatorGravity = 6;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    /**
     * Stays false until start(), so attaching to a window or lifting a finger before then never
     * begins auto-play.
     */
    private boolean mStarted;
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // Wraps from the last page to 0 with (current + 1) % count; with 4 images page 3
                // goes to 0. With fewer than two images the task ends without reposting.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        // Without an id the ViewPager's own state would not be saved and restored.
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottom = new LinearLayout(context);
        mBottom.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        // Zero width with weight 1 gives the title whatever width the indicators leave.
        mBottom.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        mBottom.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mNumIndicator = new TextView(context);
        mNumIndicator.setTextColor(Color.WHITE);
        mBottom.addView(mNumIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added after the pager, so the strip is drawn on top of the images along the bottom edge.
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
    }

    public void setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
    }

    public void setBannerAnimation(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    /** 自动轮播的间隔，毫秒 */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /** 按当前设置显示图片，从第一张开始 */
    public void start() {
        mStarted = true;
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        mViewPager.setCurrentItem(0, false);
        // Sets the dots, number and title for page 0 directly instead of relying on a page-change
        // callback for it.
        showPosition(0);
        startAutoPlay();
    }

    private void buildIndicator() {
        float dp = getResources().getDisplayMetrics().density;
        mIndicator.removeAllViews();
        mIndicator.setVisibility(mBannerStyle == 1 ? VISIBLE : GONE);
        mNumIndicator.setVisibility(mBannerStyle == 2 ? VISIBLE : GONE);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot gets its own GradientDrawable, so showPosition can cast the background back
            // and recolour each dot separately.
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (8 * dp), (int) (8 * dp));
            lp.leftMargin = lp.rightMargin = (int) (3 * dp);
            mIndicator.addView(dot, lp);
        }
        // 有标题时标题在左、指示器在右；没有标题时按 setIndicatorGravity 摆放指示器
        boolean hasTitle = !mTitles.isEmpty();
        mTitle.setVisibility(hasTitle ? VISIBLE : GONE);
        int gravity = mIndicatorGravity == 5 ? Gravity.LEFT : mIndicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        mBottom.setGravity(gravity | Gravity.CENTER_VERTICAL);
        // Only a title gets the tinted background; dots or a number alone sit on a transparent
        // strip.
        mBottom.setBackgroundColor(hasTitle ? 0x44000000 : Color.TRANSPARENT);
    }

    private void showPosition(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
        // Shows the 1-based page over the image count, e.g. index 0 of 3 reads 1/3.
        mNumIndicator.setText((position + 1) + "/" + mImages.size());
        // Pages beyond the end of the title list show an empty title instead of throwing.
        mTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
    }

    private void startAutoPlay() {
        // Removing first leaves at most one pending step, so attach followed by a touch-up never
        // runs two timers.
        removeCallbacks(mPlayTask);
        if (mStarted && mAutoPlay && mImages.size() > 1) {
            postDelayed(mPlayTask, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，松开后重新计时
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step while the view is off the window; onAttachedToWindow posts a new
        // one.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and auto-play steps alike, keeping the indicator and title in step with
        // the page.
        showPosition(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = getContext();
            // Without a loader each page is a plain ImageView with no image shown in it.
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(context) : new ImageView(context);
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is fixed per page, so the listener gets the index into the
                        // image list.
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built and removed as the ViewPager asks; no views are kept between them.
            container.removeView((View) object);
        }
    }
}
