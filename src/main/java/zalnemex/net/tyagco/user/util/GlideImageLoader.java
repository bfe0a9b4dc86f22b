/*
 * Adapts Glide to the banner's ImageLoader contract, so each banner slot loads its image from the
 * path object it supplies.
 */
package zalnemex.net.tyagco.user.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import zalnemex.net.tyagco.views.banner.loader.ImageLoader;

/**
 * 类描述：Glide加载图片
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Uses the application context, so the request is not tied to any Activity lifecycle.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
