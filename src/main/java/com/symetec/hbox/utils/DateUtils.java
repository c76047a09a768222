/*
 * Formats and parses dates with SimpleDateFormat under the Chinese locale and reads today's
 * calendar fields. Several wrapper names call the same method. It also gives a record's age in
 * whole days, the weekday name, and a lunar date string for a given year, 1-based month and day.
 * Each call builds its own formatter or Calendar, so no state is shared between calls.
 */
package com.symetec.hbox.utils;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。记录的时间为 "yyyy-MM-dd HH:mm"，日期为 "yyyy-MM-dd"
 */
public class DateUtils {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] LUNAR_MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] LUNAR_DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	/**
	 * 解析失败返回当前时间
	 */
	public static Date parse(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return new Date();
		}
	}

	public static Date parseDate(String pattern, String text) {
		return parse(pattern, text);
	}

	/**
	 * 按同一格式比较两个时间：a早于b返回-1，相同返回0，晚于返回1
	 */
	public static int compareDates(String a, String b, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		// Date.compareTo returns -1, 0 or 1. Unlike parse, a bad string here throws
		// ParseException.
		return sdf.parse(a).compareTo(sdf.parse(b));
	}

	public static String getCurrentDateTime() {
		return format(DATE_TIME, new Date());
	}

	public static String getCurrentTime() {
		return getCurrentDateTime();
	}

	// 今天之后n天（n可为负）的日期
	public static String getDateAfterDays(int n) {
		return getDateAfterDays(new Date(), n);
	}

	public static String getDateAfterDays(Date date, int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// add() crosses month and year ends, e.g. n = 1 on the last day of a month gives the 1st
		// of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return format(DATE, calendar.getTime());
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentYear() {
		return getYear();
	}

	// 月份从0开始
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getCurrentMonth() {
		return getMonth();
	}

	public static int getDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	// month从1开始，超过12顺延到下一年
	public static int getMaxDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Setting day 1 keeps the month from rolling over before its maximum is read, e.g. month 2
		// gives 28 or 29 depending on the year.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 记录日期距今天的天数，如"3天"
	 */
	public static String getDaysBeforeNow(String datetime) {
		// Only the first 10 characters are used, so the input must start with yyyy-MM-dd, and a
		// shorter string throws. Both ends are midnight. Rounding absorbs a daylight-saving shift,
		// e.g. a 23-hour gap of 82800000 ms still counts as 1 day.
		long day = parse(DATE, datetime.substring(0, 10)).getTime();
		long today = parse(DATE, getDateAfterDays(0)).getTime();
		return Math.round((today - day) / 86400000.0) + "天";
	}

	public static String getWeekdayName(Context context, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 matches the array
		// order.
		return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 农历日期，如"农历三月初七"
	 */
	public static String getLunarDate(Context context, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		// Converts the Gregorian instant to the ICU Chinese calendar. android.icu classes exist
		// only from API level 24.
		ChineseCalendar lunar = new ChineseCalendar(calendar.getTime());
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		String dayText;
		// 1 to 10 use 初, 11 to 19 use 十, 20 is 二十, 21 to 29 use 廿, and 30 is 三十. For example, 7
		// gives 初七, 15 gives 十五 and 23 gives 廿三.
		if (lunarDay <= 10) {
			dayText = "初" + LUNAR_DIGITS[lunarDay - 1];
		} else if (lunarDay < 20) {
			dayText = "十" + LUNAR_DIGITS[lunarDay - 11];
		} else if (lunarDay == 20) {
			dayText = "二十";
		} else if (lunarDay < 30) {
			dayText = "廿" + LUNAR_DIGITS[lunarDay - 21];
		} else {
			dayText = "三十";
		}
		String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
		// ChineseCalendar.MONTH is 0-based, so 0 selects 正 and 11 selects 腊.
		return "农历" + leap + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
	}
}
