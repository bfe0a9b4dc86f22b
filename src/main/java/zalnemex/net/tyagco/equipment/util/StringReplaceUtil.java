/*
 * Holds a shared, mutable map of sort parameters and a helper that shortens long text to 16
 * characters by replacing its middle.
 */
package zalnemex.net.tyagco.equipment.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备页面共用的字符串处理和排序条件。
 */
public class StringReplaceUtil {

    /** 超过这个长度的文字把中间部分换成省略号 */
    private static final int MAX_LENGTH = 16;

    /**
     * 设备列表的排序条件，随请求发给 getVclList（sortlist）。
     * "workhour"：1 按工作小时升序，0 降序；设备列表切换排序时同步修改，默认 1。
     */
    public static Map<String, Object> traMap = new HashMap<>();

    static {
        traMap.put("workhour", 1);
    }

    /**
     * 机号、驾驶员、农具名等可能很长，显示时保留开头和结尾、中间换成 "..."，
     * 例如 "ABCDEFGHIJKLMNOPQRST" 显示为 "ABCDEF...NOPQRST"（共 16 个字符）；
     * 不超过 16 个字符的原样返回，null 返回 ""。
     */
    public static String StringMiddle(String str) {
        if (str == null) {
            return "";
        }
        if (str.length() <= MAX_LENGTH) {
            return str;
        }
        // keep = (16 - 3) / 2 = 6 characters from the start and 16 - 3 - 6 = 7 from the end, so
        // shortened results are exactly 16 long.
        int keep = (MAX_LENGTH - 3) / 2;
        return str.substring(0, keep) + "..." + str.substring(str.length() - (MAX_LENGTH - 3 - keep));
    }
}
