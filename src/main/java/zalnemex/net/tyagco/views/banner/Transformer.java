/*
 * Holds shared ViewPager page transformers as constants; the private constructor prevents
 * instances.
 */
package zalnemex.net.tyagco.views.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图翻页动画，传给 Banner.setBannerAnimation。
 */
public final class Transformer {

    /** 默认：页面平移滑过，不加其它效果 */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Restores full opacity and zero extra offset on every page, leaving only the pager's
            // own slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    };

    private Transformer() {
    }
}
