/*
 * Static helpers that format the current time or a day offset into fixed patterns, parse strings
 * into Dates to compare them, convert a string between patterns, and open the phone dialer. Every
 * parse goes through parse(), which returns null on null or unparseable input. Each comparison
 * turns that null into 0 or false instead of throwing. Formatting and parsing use the device's
 * default locale and time zone.
 */
package zalnemex.net.tyagco.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。日期 "yyyy-MM-dd"，时间 "yyyy-MM-dd HH:mm:ss"；解析失败时比较结果为 0 / false。
 */
public class DateUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Milliseconds in 24 hours: 24 * 60 * 60 * 1000 = 86,400,000; the long literal keeps the
     * product in long arithmetic.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** 今天 yyyy-MM-dd */
    public static String currentDateMdy() {
        return format(new Date(), YMD);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String currentDateMdyHms() {
        return format(new Date(), YMD_HMS);
    }

    /** 当前时间 MM-dd-yyyy HH:mm:ss（定位结果的 time 字段） */
    public static String currentDateTime() {
        return format(new Date(), "MM-dd-yyyy HH:mm:ss");
    }

    /** 3 天前 */
    public static String getBeforeThreeDay() {
        return daysAgo(3);
    }

    /** 7 天前 */
    public static String getBeforeWeekDay() {
        return daysAgo(7);
    }

    /** 14 天（两周）前 */
    public static String getBeforeTWeekDay() {
        return daysAgo(14);
    }

    /** 比较两个 yyyy-MM-dd 日期：1 表示 date1 晚于 date2，-1 早于，0 相同（或无法解析） */
    public static int DateCompare(String date1, String date2) {
        // DateFormat.parse(String) only needs the text to start with a valid yyyy-MM-dd, so any
        // time after the date is ignored here.
        Date d1 = parse(date1, YMD);
        Date d2 = parse(date2, YMD);
        return d1 == null || d2 == null ? 0 : Integer.signum(d1.compareTo(d2));
    }

    /** 两个 yyyy-MM-dd HH:mm:ss 时间相差的整天数（time1 - time2，72 小时为 3） */
    public static long compareDate(String time1, String time2) {
        Date d1 = parse(time1, YMD_HMS);
        Date d2 = parse(time2, YMD_HMS);
        // Integer division truncates toward zero, so 71 hours apart gives 2 and minus 25 hours
        // gives -1; partial days are never rounded up.
        return d1 == null || d2 == null ? 0 : (d1.getTime() - d2.getTime()) / DAY_MS;
    }

    /** 两个日期相差的自然日数（date2 - date1） */
    public static int differentDays(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // 按日历日计算，UTC 偏移差消除夏令时影响
        long day1 = (c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET)) / DAY_MS;
        long day2 = (c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET)) / DAY_MS;
        // Counts calendar-day boundaries, not 24-hour spans: 23:00 on one day and 01:00 on the
        // next are 2 hours apart yet give 1.
        return (int) (day2 - day1);
    }

    /** time1 是否早于 time2（yyyy-MM-dd HH:mm，如验证码失效时间早于当前时间） */
    public static boolean comparetimeymdhm(String time1, String time2) {
        return before(time1, time2, "yyyy-MM-dd HH:mm");
    }

    /** date1 是否早于 date2（yyyy-MM-dd HH:mm，或只有日期 yyyy-MM-dd），如结束日期早于开始日期 */
    public static boolean datetimeymdhm(String date1, String date2) {
        // Date-only strings fail the first pattern and are compared by the second. Values with a
        // time are caught by the first check when earlier; otherwise the date-only check on their
        // leading dates also gives false.
        return before(date1, date2, "yyyy-MM-dd HH:mm") || before(date1, date2, YMD);
    }

    /** time1 是否早于 time2（HH:mm） */
    public static boolean timeymdhm(String time1, String time2) {
        return before(time1, time2, "HH:mm");
    }

    /** 按 fromPattern 解析 str 再按 toPattern 格式化；无法解析时原样返回 */
    public static String StrToStrByDateFormat(String fromPattern, String str, String toPattern) {
        Date d = parse(str, fromPattern);
        // Unparseable input, including null, comes back unchanged, so callers can pass raw text
        // straight through.
        return d == null ? str : format(d, toPattern);
    }

    /** 拨打电话（打开拨号界面） */
    public static void call(Context context, String phone) {
        // Null or whitespace-only numbers show a message and open nothing; the number is trimmed
        // before it goes into the tel: URI.
        if (phone == null || phone.trim().length() == 0) {
            ToastUtil.makeText("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add with a negative day count rolls back into earlier months and years as
        // needed; the yyyy-MM-dd format then drops the time of day.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return format(c.getTime(), YMD);
    }

    private static boolean before(String s1, String s2, String pattern) {
        Date d1 = parse(s1, pattern);
        Date d2 = parse(s2, pattern);
        // Both values must parse; equal times give false.
        return d1 != null && d2 != null && d1.before(d2);
    }

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat per call, so no formatter instance is shared between callers on
        // different threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // The input is trimmed first; with the default lenient parsing an out-of-range field
            // such as month 13 rolls over instead of failing.
            return new SimpleDateFormat(pattern).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
