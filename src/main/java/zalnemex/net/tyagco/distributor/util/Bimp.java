/*
 * Decodes an image file shrunk by a power of two until both width and height are at most 256. A
 * first pass reads only the bounds, the smallest fitting shift is chosen, and a fresh stream is
 * opened for the real decode.
 */
package zalnemex.net.tyagco.distributor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Bimp {
    public static Bitmap revitionImageSize256(String fileName) throws IOException {
        BitmapFactory.Options options = null;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(fileName)));
        // 获得这个图片的宽和高
        options =new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeStream(in,null,options);
        in.close();
        int i =0;
        while (true) {
            // For a 1000x600 image, shift 0 gives 1000x600 and shift 1 gives 500x300, both too
            // large, and shift 2 gives 250x150, so inSampleSize becomes 4.
            if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
                in = new BufferedInputStream(new FileInputStream(new File(fileName)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                break;
            }
            i += 1;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
