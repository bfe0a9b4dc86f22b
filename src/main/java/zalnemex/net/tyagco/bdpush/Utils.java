package zalnemex.net.tyagco.bdpush;

/**
 * 推送相关的共用数据。
 */
public class Utils {
    /** 推送回调的日志，每条一行，前面带时间；程序运行期间保存在内存里 */
    public static String logStringCache = "";
}
