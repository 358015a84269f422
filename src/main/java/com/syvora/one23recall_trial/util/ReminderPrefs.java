/*
 * Stores the daily task reminder time as an hour and a minute in the private task_reminder_prefs
 * store, defaulting to 8:00. getReminderDate turns the stored time into a Date on the current day.
 * It reads through loadReminderTime, so it reflects the last value saved by saveReminderTime.
 */
package com.syvora.one23recall_trial.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public final class ReminderPrefs {
	public static TimeOfDay loadReminderTime(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"task_reminder_prefs", Context.MODE_PRIVATE);
		final int hour = prefs.getInt("reminder_hour", 8);
		final int min = prefs.getInt("reminder_min", 0);

		return new TimeOfDay(hour, min);
	}

	public static void saveReminderTime(final Context context,
			final TimeOfDay time) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"task_reminder_prefs", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("reminder_hour", time.getHour());
		editor.putInt("reminder_min", time.getMinute());
		// commit writes synchronously, so a load made right after this returns the new time.
		editor.commit();
	}

	/**
	 * Returns today's date at the stored time in the default time zone, even if that time has
	 * already passed. At 10:15 with 8:00 stored, it returns 8:00 earlier today.
	 */
	public static Date getReminderDate(final Context context) {
		final TimeOfDay time = loadReminderTime(context);
		final Calendar c = Calendar.getInstance();

		c.set(Calendar.HOUR_OF_DAY, time.getHour());
		c.set(Calendar.MINUTE, time.getMinute());
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		return c.getTime();
	}
}
