/*
 * Input filter that removes characters in the range U+4E00–U+9FA5 from typed or pasted text and
 * passes any other text through unchanged.
 */
package zalnemex.net.tyagco.distributor.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoChinseValueFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text is scanned once to test for a match and again to remove the matches. When it
        // does remove characters, the result is a plain String, so any spans in the input are
        // dropped.
        if(isContainChinese(source + "")){
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pattern.matcher(source + "");
            source = matcher.replaceAll("");
        }
        return source;
    }

    public boolean isContainChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

}
