/*
 * Validates and formats user-entered strings. It covers blank checks; phone, email, URL and
 * integer patterns; a forbidden-character check; ID numbers through IDCard; masking; and trimming
 * server timestamps to a date.
 */
package com.xf.lyqy.utils;

import java.text.ParseException;

/**
 * 字符串校验与格式化
 */
public class StringUtil {
	// 视为非法的字符（公司名称、证件号码、搜索关键字）
	private static final String SPECIAL_CHARS = "`~!@$%^&*=|{}[]<>/?\\'\";";

	/**
	 * null、空串或只有空白时为true；文本"null"不算空
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号码：1开头，第二位3-9，共11位
	 */
	public static boolean checkMobilephone(String str) {
		// Example: an 11-digit number starting with 13 passes; one starting with 12, or one with
		// only 10 digits, fails.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 包含非法字符时为true
	 */
	public static boolean containsAny(String str) {
		if (str == null)
			return false;
		for (int i = 0; i < str.length(); i++) {
			// Example: "a@b" is true because '@' is in the set.
			if (SPECIAL_CHARS.indexOf(str.charAt(i)) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * 身份证号码校验，规则见IDCard
	 */
	public static boolean isIDcard(String str) {
		try {
			return "".equals(IDCard.IDCardValidate(str));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isEmail(String str) {
		// Requires a local part, an @, one or more domain labels and a final label of at least two
		// letters.
		return str != null && str.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	}

	/**
	 * 网址须以http://或https://开头
	 */
	public static boolean isHtml(String str) {
		// (?i) also accepts HTTP in capitals; the host part must be non-empty and the whole string
		// free of whitespace.
		return str != null && str.matches("(?i)^https?://[^\\s/?#]+\\S*$");
	}

	/**
	 * 整数（可带负号），如"12"、"-1"
	 */
	public static boolean isNumeric(String str) {
		// No plus sign or decimal point is allowed, so "1.5" is false; length is unbounded, so a
		// true result may still overflow int.
		return str != null && str.matches("^-?\\d+$");
	}

	/**
	 * 不区分大小写比较，任一为null时为false
	 */
	public static boolean compareBsString(String a, String b) {
		return a != null && b != null && a.equalsIgnoreCase(b);
	}

	/**
	 * 保留前front位和后back位，中间用*代替，如138****1234
	 */
	public static String hideString(String str, int front, int back) {
		if (str == null)
			return "";
		int len = str.length();
		// The string is too short to hide anything, so it is returned unchanged.
		if (len <= front + back)
			return str;
		StringBuilder sb = new StringBuilder(str.substring(0, front));
		// Example: "abcdefghijk" with front 3 and back 4 gives 11 - 7 = 4 stars: "abc****hijk".
		for (int i = front; i < len - back; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(len - back)).toString();
	}

	/**
	 * 服务器时间只取日期部分，如"2024-03-05T10:00:00"为"2024-03-05"；已是日期的原样返回
	 */
	public static String date(String str) {
		if (str == null)
			return "";
		String s = str.trim();
		int t = s.indexOf('T');
		// t > 0 skips a leading 'T', which is left in place.
		if (t > 0)
			s = s.substring(0, t);
		int sp = s.indexOf(' ');
		if (sp > 0)
			s = s.substring(0, sp);
		return s;
	}
}
