package zalnemex.net.tyagco.distributor.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 价格精确到小数点后2位，
 * 对金额最大字符的限制，修改beforeDigits，若最大为5位数则， beforeDigits=5。。
 */
public class MoneyValueFilter extends DigitsKeyListener {

    String priceReg = "^[0]+(\\.[0-9]{1,2})$|^[1-9][0-9]{0,2}(\\.[0-9]{1,2})$|^[1-9]{1,3}$|[0]{1}";
    /**
     * digits caps the places after the point, and beforeDigits caps the integer part. Both setters
     * return this for chaining.
     */
    private int digits = 2;
    private int beforeDigits = 8;

    public MoneyValueFilter() {
        // Digits and a decimal point are allowed, with no sign.
        super(false, true);
    }

    public MoneyValueFilter setDigits(int d) {
        digits = d;
        return this;
    }

    public MoneyValueFilter setBeforeDigits(int d) {
        beforeDigits = d;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter drops disallowed characters. If it changed the input, the checks below
        // work on its output.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        //开头输入小数点时自动补0
        if (source.toString().equals(".") && dstart == 0) {
            // Typing "." first yields "0.".
            return "0.";
        }
        //已为0时后面只能输入小数点
        if (!source.toString().equals(".") && dest.toString().equals("0") && dstart != 0) {
            // After a lone "0", only a point may follow.
            return "";
        }

        //整数部分为0时不能再输入0
        if (dest.toString().contains(".") && dest.toString().substring(0, dest.toString().indexOf(".")).equals("0") && dstart < 2 && source.toString().equals("0")) {
            return "";
        }

        if (dest.toString().contains(".")) {
            // Once the integer part holds beforeDigits digits, inserts at or before the point are
            // refused. With 8, "12345678.5" still accepts typing after the point.
            if ((dest.toString().substring(0, dest.toString().indexOf(".")).length() > beforeDigits || dest.toString().substring(0, dest.toString().indexOf(".")).length() == beforeDigits) && dstart < beforeDigits + 1) {
                return "";
            }
        } else {
            // A full integer part with no point accepts only ".".
            if ((dest.toString().length() > beforeDigits || dest.toString().length() == beforeDigits) && !source.toString().equals(".")) {
                return "";
            }
        }

        if (source.toString().contains(".")) {
            if (source.toString().substring(0, source.toString().indexOf(".")).length() > beforeDigits) {
                return "";
            }
        } else {
            if (source.toString().length() > beforeDigits) {
                return "";
            }
        }
        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }
}
