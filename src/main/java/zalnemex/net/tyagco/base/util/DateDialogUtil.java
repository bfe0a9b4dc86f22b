/*
 * Shows a system date picker that opens on a date parsed from text given to the constructor, or on
 * today's date, and passes the chosen date to a listener as a yyyy-MM-dd string.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zalnemex.net.tyagco.base.listener.DateBackObjectListener;

/**
 * 日期选择对话框，选中后以 yyyy-MM-dd 回调
 */
public class DateDialogUtil {

    private final Activity activity;
    /**
     * Starts as the current date and time; the constructor may overwrite only the date fields.
     */
    private final Calendar initDate = Calendar.getInstance();

    /**
     * @param initDateTime 初始日期，如 "2019年2月23日"（年、月、日三组数字，月取 Calendar.MONTH 的值，从 0 起）；空或无法识别时为今天
     */
    public DateDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        // Takes the first three runs of digits separated by non-digits; "2019年2月23日" and
        // "2019-2-23" both give 2019, 2, 23. Text with fewer than three numbers leaves today's
        // date.
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)").matcher(initDateTime == null ? "" : initDateTime);
        if (m.find()) {
            // Calendar is lenient by default, so out-of-range values roll over instead of
            // throwing; day 32 moves into the next month.
            initDate.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
    }

    public void datePicKDialog(final DateBackObjectListener listener) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // With a null listener, picking a date does nothing.
                if (listener != null) {
                    // DatePicker months start at 0, hence month + 1. Locale.US keeps the digits
                    // ASCII whatever the device language.
                    listener.onServiceBackObject(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, initDate.get(Calendar.YEAR), initDate.get(Calendar.MONTH), initDate.get(Calendar.DAY_OF_MONTH)).show();
    }
}
