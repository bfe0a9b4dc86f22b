/*
 * Reports whether external storage is in the MEDIA_MOUNTED state; a read-only mount does not
 * count.
 */
package zalnemex.net.tyagco.base.util;

import android.os.Environment;

public class FileUtil {

    /** 外部存储(SD 卡)是否已挂载可写 */
    public static boolean isExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
