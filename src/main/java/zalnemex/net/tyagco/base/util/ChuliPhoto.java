/*
 * Makes photos ready for upload. A camera capture is read from one fixed file, and an album pick
 * is resolved from its Uri to a file path. Both pass through compress, which decodes the photo at
 * a reduced sample size, rotates it upright from EXIF, caps its longer side at 1280 and writes a
 * new JPEG into the cache. If decoding or writing fails, the original path is returned.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 处理照片：拍照原片固定为外部存储下的 warnimage.jpg；拍照/相册结果按 EXIF 方向摆正、
 * 缩小到长边不超过 1280 像素后另存为缓存目录下的新 JPEG，返回其路径（没有照片时返回 ""）。
 */
public class ChuliPhoto {

    private static final int MAX_SIDE = 1280;

    /**
     * Every capture uses this same path, so a new photo overwrites the last, and deletePhoto
     * removes it.
     */
    private static File cameraFile() {
        return new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
    }

    /** 删除拍照原片 */
    public static void deletePhoto() {
        File f = cameraFile();
        if (f.exists()) {
            f.delete();
        }
    }

    /** 拍照结果 */
    public static String getPhotopath(Context context) {
        File f = cameraFile();
        // A missing or empty file means nothing was captured and gives "".
        return f.isFile() && f.length() > 0 ? compress(context, f.getPath()) : "";
    }

    /** 相册选择结果 */
    public static String getPhotoPath(Activity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        String path = null;
        // A file Uri already carries the path. Other Uris are looked up in MediaStore's DATA
        // column, and a lookup with no row leaves path null.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        }
        return path != null && new File(path).isFile() ? compress(activity, path) : "";
    }

    private static String compress(Context context, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the size, so the bitmap is not loaded into memory.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        // The sample size doubles until the longer side fits. A 4000x3000 photo goes 1 (4000), 2
        // (2000), 4 (1000) and is decoded at 1000x750. If the size could not be read, the loop
        // does not run.
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            // A file that cannot be decoded is returned unchanged.
            return path;
        }
        int degree = readDegree(path);
        // Scale never goes above 1, so small images are not enlarged; a decoded 1600x1200 bitmap
        // would get 0.8.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bmp.getWidth(), bmp.getHeight()));
        if (degree != 0 || scale < 1f) {
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            // Rotation is applied after scaling, and createBitmap with a matrix sizes the output
            // to the rotated bounds, so a 90-degree turn swaps width and height.
            m.postRotate(degree);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }
        // The internal cache is used when external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        OutputStream os = null;
        try {
            // Each call makes a new uniquely named file, and nothing here deletes it.
            File out = File.createTempFile("photo_", ".jpg", dir);
            os = new FileOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (IOException e) {
            // If writing fails, the original uncompressed path is returned.
            return path;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // 照片的 EXIF 旋转角度
    private static int readDegree(String path) {
        try {
            // Only the three pure rotations are handled; mirrored and other orientation values
            // count as 0, as does a file without readable EXIF.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
