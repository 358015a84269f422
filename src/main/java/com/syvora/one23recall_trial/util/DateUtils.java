/*
 * Formats millisecond timestamps as weekday, short date and short time strings in the default
 * locale, and computes local midnight for a date. The combined formatters are built from
 * formatDate, formatTime and the private formatWeekday. All of these use the default time zone.
 */
package com.syvora.one23recall_trial.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
	/**
	 * Zeroes the time fields in the default time zone. For example, a date at 14:30 returns the
	 * millisecond value for 00:00 on that same day.
	 */
	public static long startOfDay(final Date now) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar.getTimeInMillis();
	}

	public static String formatDayAndDate(final long time) {
		String result = formatWeekday(time);
		result += ", " + formatDate(time);
		return result;
	}

	/**
	 * Sets DAY_OF_WEEK to 1, which is Calendar.SUNDAY, within the current week, then steps forward
	 * one day seven times. Index 0 is therefore Sunday's full name.
	 */
	public static String[] weekdayNames() {
		final SimpleDateFormat sdf = new SimpleDateFormat("EEEEEEEEEE", Locale
				.getDefault());

		final String[] result = new String[7];

		final Calendar cal = Calendar.getInstance();

		cal.set(Calendar.DAY_OF_WEEK, 1);

		for (int i = 0; i < 7; i++) {
			final String day = sdf.format(cal.getTime());
			result[i] = day;
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		return result;
	}

	/**
	 * Produces the weekday, a comma, the short date, a space and the short time.
	 */
	public static String formatDayDateTime(final long time) {
		String result = formatWeekday(time);
		result += ", " + formatDate(time) + " " + formatTime(time);
		return result;
	}

	public static String formatDateTime(final long time) {
		return formatDate(time) + " " + formatTime(time);
	}

	public static String formatDate(final long time) {
		return DateFormat.getDateInstance(DateFormat.SHORT,
				Locale.getDefault()).format(new Date(time));
	}

	public static String formatTime(final long time) {
		return DateFormat.getTimeInstance(DateFormat.SHORT,
				Locale.getDefault()).format(new Date(time));
	}

	private static String formatWeekday(final long time) {
		final SimpleDateFormat dayName = new SimpleDateFormat("EEEEEEEEEE",
				Locale.getDefault());
		return dayName.format(new Date(time));
	}
}
