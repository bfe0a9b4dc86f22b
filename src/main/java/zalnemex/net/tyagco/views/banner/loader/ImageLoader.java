/*
 * Subclasses supply displayImage; by default createImageView yields a CENTER_CROP view, so each
 * image fills its page and the overflow is cropped.
 */
package zalnemex.net.tyagco.views.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器：Banner 为每一页调用 createImageView 生成控件，再用 displayImage 把图片显示进去。
 */
public abstract class ImageLoader {

    /** path 为 setImages 传入的元素（网址、本地路径或资源） */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
