/*
 * Static string helpers: building query URLs from maps, checking email and phone formats,
 * percent-encoding Chinese characters, and lenient parsing that falls back to 0. The number
 * formatters read their input through BigDecimal, so they throw on null or non-numeric text. They
 * then print it with DecimalFormat as grouped, currency-prefixed, scaled by 10,000 or 100,000,000,
 * or percent values.
 */
package zalnemex.net.tyagco.base.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Keys and values go in as toString() with no URL encoding, and entries with null values are
	 * skipped; "a" with {x=1, y=null, z=2} gives "a?x=1&z=2", in the map's iteration order.
	 */
	public static String linkParam(String url,Map paramMap){
		if(url==null || paramMap==null || paramMap.size()==0){
			return url;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		Set set = paramMap.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			Object key = it.next();
			Object rawValue = paramMap.get(key);
			if(rawValue == null){
				continue;
			}
			String value = rawValue.toString();

			// Searches the whole builder, so a url that already has a query string gets "&" before
			// its first new pair.
			if(sb.indexOf("?") < 0){
				sb.append("?" + key + "=" + value);
			}else{
				sb.append("&" + key + "=" + value);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the same map when it is null or empty. Otherwise it returns a new HashMap whose null
	 * values become the text "null"; a null key throws.
	 */
	public static Map convertToStringValue(Map valueMap){
		if(valueMap==null || valueMap.size()==0){
			return valueMap;
		}

		Map result = new HashMap();
		Iterator it = valueMap.keySet().iterator();
		while(it.hasNext()){
			Object key = it.next();
			Object value = valueMap.get(key);

			result.put(key.toString(), "" + value);
		}

		return result;
	}

	/**
	 * 验证字符串是否是邮箱
	 */
	public static boolean isEmail(String mail){
		if(mail==null || "".equals(mail)){
			return false;
		}
		String regex = "^" +
				"[_A-Za-z0-9-]+" +
				"(\\.[_A-Za-z0-9-]+)*" +
				"@[_A-Za-z0-9-]+" +
				"(\\.[_A-Za-z0-9-]+)*" +
				"(\\.[A-Za-z]{2,})" +
				"$";
		return mail.matches(regex);
	}

	/**
	 * 验证字符串是否是手机号码
	 */
	public static boolean isPhone(String phone){
		if(phone==null || "".equals(phone)){
			return false;
		}
		// Exactly 11 digits, with no "+" sign, spaces or dashes allowed.
		String regex = "^[0-9]{11}$";
		return phone.matches(regex);
	}

	/**
	 * 判断字符串是否有值，如果为null或者去掉首尾空白后为空，返回true
	 */
	public static boolean isBlank(String str){
		return str==null || str.trim().length()==0;
	}

	/**
	 * 把url中的中文部分进行utf8编码
	 */
	public static String encodeUrlZhPart(String url){
		StringBuffer sbuffer = new StringBuffer();
		// Only characters from U+4E00 to U+9FA5 are replaced, each by its UTF-8 percent form of
		// three %XX groups. The encoded text holds no "$" or "\", so appendReplacement inserts it
		// literally.
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher matcher = pattern.matcher(url);
		String tmp;
		while (matcher.find()) {
			tmp = matcher.group();
			try {
				matcher.appendReplacement(sbuffer, URLEncoder.encode(tmp, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		matcher.appendTail(sbuffer);
		return sbuffer.toString();
	}

	/**
	 * Null, non-numeric or out-of-int-range input gives 0.
	 */
	public static int toInt(String data){
		int value = 0;
		try{
			value = Integer.parseInt(data);
		}catch(Exception e){
			value = 0;
		}

		return value;
	}


	/**格式化金额 不用符号 数据带小数点 **/
	public static String formatMoneyNoPre(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		// Groups thousands and rounds to a whole number half-even; "1234567.5" gives "1,234,568".
		DecimalFormat df = new DecimalFormat("#,###");
		return df.format(numBigDecimal.doubleValue());
	}
	/**格式化为整数字符串 **/
	public static String formatToIntString(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		// No grouping and no fraction; "1234.6" gives "1235".
		DecimalFormat df = new DecimalFormat("##");
		return df.format(numBigDecimal.doubleValue());
	}/**格式化金额 不用符号 数据带小数点 **/
	public static String formatMoneyNoPre(float data) {
		// Always shows two decimals, but values below 1 lose the leading zero; 0.5f gives ".50".
		DecimalFormat df = new DecimalFormat("#,###.00");
		return df.format(data);
	}

	/**格式化金额 带人民币符号 **/
	public static String formatMoney(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("#,###");
		// Prefixes U+FFE5, the fullwidth yuan sign, to a whole-number grouped amount.
		return "\uffe5" + df.format(numBigDecimal.doubleValue());
	}


	public static String formatMoney2Decimal(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("#,###.00");
		// Like formatMoney but with two decimals; "1234.5" gives "￥1,234.50".
		return "\uffe5" + df.format(numBigDecimal.doubleValue());
	}

	/**格式化金额 转换为亿 不用符号 数据带小数点 **/
	public static String formatMoneyToYi(String data) {
		// Echoes the raw input to standard output on every call.
		System.out.println("data -> " +data);
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("##0.00");
		// Scales to units of 100,000,000; "250000000" gives "2.50".
		return df.format(numBigDecimal.doubleValue()/100000000);
	}

	/**格式化为百分比 **/
	public static String formatPercent(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("#,##0.00");
		// Treats the input as a fraction; "0.1234" gives "12.34%".
		return df.format(numBigDecimal.doubleValue()*100) + "%";
	}

	public static double formatDouble(String data){
		BigDecimal numBigDecimal = new BigDecimal(data);
		return numBigDecimal.doubleValue();
	}
	public static float formatFloat(String data){
		BigDecimal numBigDecimal = new BigDecimal(data);
		return numBigDecimal.floatValue();
	}

	/**
	 * Same conversion as formatFloat.
	 */
	public static float formatFloatChart2(String data){
		BigDecimal numBigDecimal = new BigDecimal(data);
		return numBigDecimal.floatValue();
	}

	public static String format(String data) {
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("#,##0.00");
		return df.format(numBigDecimal.doubleValue());
	}

	public static String format2Wan(String data) {
		String floatNum;
		BigDecimal numBigDecimal = new BigDecimal(data);
		DecimalFormat df = new DecimalFormat("#,##0.00");
		// Scales to units of 10,000; "12345" gives "1.23", and a small value such as "40" gives
		// "0.00", which is replaced by "0".
		floatNum = df.format(numBigDecimal.doubleValue()/10000);
		if("0.00".equals(floatNum))
			floatNum = "0";
		return floatNum;
	}

	public static String format2Wan(double data) {
		// This overload does not replace "0.00" with "0".
		return new DecimalFormat("#,##0.00").format(data / 10000);
	}

	/**
	 * Null or unparseable input returns 0, as does parseFloat below.
	 */
	public static long parseLong(String data){
		try {
			return Long.parseLong(data);
		} catch (Exception e) {
		}

		return 0;
	}

	public static float parseFloat(String data){
		try {
			return Float.parseFloat(data);
		} catch (Exception e) {
		}

		return 0;
	}
}
