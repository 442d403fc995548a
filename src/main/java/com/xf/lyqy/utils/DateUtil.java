/*
 * Formats and compares calendar dates as yyyy-MM-dd strings, using CurrentTime for today.
 * Comparisons work on the formatted strings, which sort in the same order as the dates because
 * every field is zero-padded.
 */
package com.xf.lyqy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，格式与CurrentTime.get_Current_Date()相同：yyyy-MM-dd
 */
public class DateUtil {
	private static final String PATTERN = "yyyy-MM-dd";

	/**
	 * 当天日期（申报日期）
	 */
	public static String formatTime() {
		return CurrentTime.get_Current_Date();
	}

	/**
	 * 日期为空、无法解析或不晚于今天时为true
	 */
	public static boolean compairDate(String riqi) {
		if (StringUtil.isBlank(riqi))
			return true;
		try {
			Date date = new SimpleDateFormat(PATTERN).parse(riqi.trim());
			// Reformatting pads a single-digit month or day, so a short form still compares
			// correctly as a string.
			return getDate(date).compareTo(CurrentTime.get_Current_Date()) <= 0;
		} catch (ParseException e) {
			return true;
		}
	}

	/**
	 * 今天加days天
	 */
	public static String getDate(int days) {
		Calendar c = Calendar.getInstance();
		// Calendar rolls over months and years, so adding days past a month's end moves into the
		// next month.
		c.add(Calendar.DAY_OF_MONTH, days);
		return getDate(c.getTime());
	}

	public static String getDate(Date date) {
		return new SimpleDateFormat(PATTERN).format(date);
	}

	/**
	 * date不晚于今天之后第n天时为true
	 */
	public static boolean isNDays(int n, Date date) {
		// Example: n = 7 is true for today, the next seven days and any earlier day.
		return getDate(date).compareTo(getDate(n)) <= 0;
	}

	/**
	 * 解析yyyy-MM-dd，失败时返回当前时间
	 */
	public static Date parseDate(String str) {
		try {
			return new SimpleDateFormat(PATTERN).parse(str);
		} catch (ParseException e) {
			// Falling back to now makes a bad string indistinguishable from the current moment.
			return new Date();
		}
	}
}
