/*
 * Date helpers for a week-based schedule: they build, parse and format yyyy-MM-dd dates, count
 * weeks and days, and shift dates through Calendar.
 */
package com.CaltaTor.e;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static Date createDate(int year, int month, int day) {
		// Date's constructor takes years since 1900 and a zero-based month, so callers pass the
		// plain year, with month 1 meaning January.
		return new Date(year - 1900, month - 1, day);
	}

	public static Date dateFromMillis(long millis) {
		return new Date(millis);
	}

	public static Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date result = null;
		try {
			result = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the text does not parse.
		return result;
	}

	/**
	 * Rounds up to whole weeks, with a minimum of 1: 14 days gives 2, 15 gives 3, and 0 or 7 give
	 * 1.
	 */
	public static int weekCount(int days) {
		int weeks = 1;
		if (days > 7) {
			weeks = days / 7;
			if (days % 7 > 0) {
				weeks++;
			}
		}
		return weeks;
	}

	public static int getWeekdayIndex(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar counts Sunday as 1, so after subtracting 1 this table numbers the week from
		// Monday = 1 to Sunday = 7.
		int[] dayOfWeekArray = { 7, 1, 2, 3, 4, 5, 6 };
		return dayOfWeekArray[dayOfWeek];
	}

	public static int daysBetween(Date start, Date end) {
		long startTime = start.getTime();
		long endTime = end.getTime();
		// Counts whole days only, truncated toward zero: 36 hours gives 1, and an end before the
		// start gives a negative count.
		long daysSpan = (endTime - startTime) / (24 * 60 * 60 * 1000);
		return (int) daysSpan;
	}

	public static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public static Date addDays(Date date, Integer days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	public static Date addWeeksAndDays(Date date, Integer weeks, Integer days) {
		// Week and day are 1-based, so week 1 day 1 returns the date unchanged and week 2 day 3
		// moves it 9 days.
		Integer totalDiff = (weeks - 1) * 7 + (days - 1);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, totalDiff);
		return calendar.getTime();
	}

	public static Date addWeeks(Date date, Integer weeks) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, weeks * 7);
		return calendar.getTime();
	}
}
