/*
 * Validates Chinese resident ID numbers of 15 or 18 characters and returns the message of the
 * first failing check, or "" when all checks pass. A 15-digit number is first widened to an
 * 18-digit body. The checks then run in order: length, digits, birth date, province code and, for
 * 18 characters only, the check character.
 */
package com.xf.lyqy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 身份证号码校验（15位或18位）
 */
public class IDCard {
	// 省级地区编码
	private static final Set<String> AREA_CODES = new HashSet<String>(Arrays.asList(
			"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
			"41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
			"65", "71", "81", "82", "91"));
	// 第1-17位的加权因子
	private static final int[] WI = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	// 加权和除以11的余数对应的校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 号码有效时返回""，否则返回错误信息
	 */
	public static String IDCardValidate(String IDStr) throws ParseException {
		// 号码长度
		if (IDStr.length() != 15 && IDStr.length() != 18) {
			return "身份证号码长度应该为15位或18位。";
		}
		// 除18位最后一位外都是数字；15位转为18位的前17位
		String ai = IDStr.length() == 18 ? IDStr.substring(0, 17)
				: IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
		if (!ai.matches("\\d{17}")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		// 出生日期
		String birthday = ai.substring(6, 10) + "-" + ai.substring(10, 12) + "-" + ai.substring(12, 14);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// ParseException escapes only if the text does not fit the pattern; StringUtil.isIDcard
		// treats it as invalid.
		Date birth = sdf.parse(birthday);
		// The lenient parser rolls over impossible dates, so month 13 becomes January of the next
		// year; the formatted text then no longer matches and the number is rejected.
		if (!sdf.format(birth).equals(birthday)) {
			return "身份证生日无效。";
		}
		Calendar oldest = Calendar.getInstance();
		oldest.add(Calendar.YEAR, -150);
		if (birth.after(new Date()) || birth.before(oldest.getTime())) {
			return "身份证生日不在有效范围。";
		}
		// 地区编码
		if (!AREA_CODES.contains(ai.substring(0, 2))) {
			return "身份证地区编码错误。";
		}
		// 18位校验码
		if (IDStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Example: a weighted sum of 200 gives 200 % 11 = 2, so the expected last
				// character is 'X'; a lowercase x also passes.
				sum += (ai.charAt(i) - '0') * WI[i];
			}
			char code = CHECK_CODES.charAt(sum % 11);
			if (Character.toUpperCase(IDStr.charAt(17)) != code) {
				return "身份证无效，不是合法的身份证号码。";
			}
		}
		return "";
	}
}
