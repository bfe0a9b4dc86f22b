/*
 * Holds fixed storage paths under the external storage root and creates the database and image
 * folders. The paths are computed once, when the class loads; init creates folders only when
 * FileUtil reports external storage and skips those that already exist.
 */
package zalnemex.net.tyagco.config;

import android.os.Environment;

import java.io.File;

import zalnemex.net.tyagco.base.util.FileUtil;

public class AppConfig {
    public static final String APP_NAME = "agco";// 数据库名和文件夹名
    /**
     * Built on the external storage (SD card) directory.
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    public static String DBNAME = "agco20190323_db";
    public static int DBVERSION = 1;
    public static String DBPATH = SD_PATH + "/" + APP_NAME + "/" + DBNAME;
    public static String IMAGEPATH = SD_PATH + "/" + APP_NAME + "/" + "image";
    public static String IMAGE_CACHE_PATH = SD_PATH + "/" + APP_NAME + "/"
            + "image_cache";

    /**
     * 进行初使化
     * */
    public static void init() {
        // 判断sd卡是否装载，然后创建文件
        if (FileUtil.isExternalStorage()) {
            // 创建数据库文件
            File dbfile = new File(DBPATH);
            if (!dbfile.exists()) {
                // mkdirs also creates the agco parent folder when it does not exist yet.
                dbfile.mkdirs();
            }
            // 创建图片保存路径
            File imgfile = new File(IMAGEPATH);
            if (!imgfile.exists()) {
                imgfile.mkdirs();
            }
        }

    }

}
