/*
 * Wraps Glide calls that put images into ImageViews from web URLs, local file paths or drawable
 * resource ids, each with its own placeholder and error image and some cropped by
 * GlideCircleTransform. The URL loaders send any string not starting with "http" to
 * loadLocalImage, and resource ids pass through resourceIdToUri before Glide sees them. Each
 * instance holds only the context it was given, and getInstance builds a new one on every call.
 */
package zalnemex.net.tyagco.user.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;

/**
 * 功能：图片工具类
 */
public class ImageManagerUser {

    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    public static ImageManagerUser getInstance(Context context) {
        return new ImageManagerUser(context);

    }

    private Context mContext;

    public ImageManagerUser(Context context) {
        mContext = context;
    }

    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);//resourceId = 图片ID
    }

    /**
     * Strings beginning with "http" are fetched at original size with the memory cache skipped, so
     * each call decodes again. Any other string is treated as a file path, and a null url throws
     * NullPointerException at startsWith.
     */
    public void loadUrlImage(String url, ImageView toView) {
        if (url.startsWith("http") || url.startsWith("https"))
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.color.colorTransWhite)
                    .error(R.color.colorTransWhite)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(toView);
        else
            loadLocalImage(url, toView);
    }

    /**
     * The app icon is used as placeholder and error image only for remote URLs; the local branch
     * keeps loadLocalImage's own colours.
     */
    public void loadUrlImageOrDefaul(String url, ImageView toView) {
        if (url.startsWith("http") || url.startsWith("https"))
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.appicon)
                    .error(R.mipmap.appicon)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(toView);
        else
            loadLocalImage(url, toView);
    }

    /**
     * resId serves as both placeholder and error drawable for remote URLs only; local paths ignore
     * it.
     */
    public void loadUrlImage(String url, int resId, ImageView toView) {
        if (url.startsWith("http") || url.startsWith("https"))
            Glide.with(mContext)
                    .load(url)
                    .placeholder(resId)
                    .error(resId)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(toView);
        else
            loadLocalImage(url, toView);
    }

    public void loadResImage(int resId, ImageView toView) {
        // The id is turned into a URI first, and the image cross-fades in over the transparent
        // white placeholder.
        Glide.with(mContext)
                .load(resourceIdToUri(resId)).placeholder(R.color.colorTransWhite)
                .error(R.color.colorTransWhite)
                .crossFade()
                .into(toView);
    }


    public void loadLocalImage(String localPath, ImageView toView) {
        Glide.with(mContext)
                .load("file://" + localPath).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .into(toView);
    }

    public void loadCircleImage(String url, ImageView toView) {
        // StringUtils.isEmpty is true for both null and "", so either falls back to the circled
        // mine_checked resource. Any other string goes to Glide without the http check the other
        // loaders make.
        if (StringUtils.isEmpty(url))
            loadCircleResImage(R.mipmap.mine_checked, toView);
        else
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.mine_checked)
                    .error(R.mipmap.mine_checked)
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .into(toView);
    }
    /**
     * Same request as loadCircleImage's non-empty branch, but with no empty check, so null or ""
     * goes straight to Glide.
     */
    public void loadCircleImage1(String url, ImageView toView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.mine_checked)
                .error(R.mipmap.mine_checked)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(toView);
    }

    /**
     * Combines resourceIdToUri with the circle crop, and is the fallback that loadCircleImage uses
     * for an empty url.
     */
    public void loadCircleResImage(int resId, ImageView toView) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId)).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(toView);
    }

    public void loadCircleLocalImage(String localPath, ImageView toView) {
        Glide.with(mContext)
                .load("file://" + localPath).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(toView);
    }
}
