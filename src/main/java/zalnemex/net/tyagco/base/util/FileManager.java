package zalnemex.net.tyagco.base.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileManager {

    /**
     * 文件的 Uri（用于拍照输出等）：优先用 FileProvider（authority = 包名 + ".fileprovider"），
     * 清单中未声明该 provider 时退回 file:// Uri。
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            // Catching RuntimeException also covers a file outside the provider's configured
            // paths, which FileProvider rejects with IllegalArgumentException.
            return Uri.fromFile(file);
        }
    }
}
