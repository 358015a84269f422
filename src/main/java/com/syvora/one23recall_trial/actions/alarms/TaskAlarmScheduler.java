/*
 * Arms one repeating daily wake-up broadcast to TaskAlarmReceiver, starting at the reminder time
 * stored in preferences.
 */
package com.syvora.one23recall_trial.actions.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvora.one23recall_trial.util.ReminderPrefs;

import java.util.Calendar;
import java.util.Date;

/**
 * Schedule the daily task alarm
 */
public final class TaskAlarmScheduler {

	/**
	 * schedule daily
	 */
	public static void scheduleDaily(Context context) {

		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, TaskAlarmReceiver.class);
		// The fixed request code AlarmConstants.TASK_ALARM_ID with FLAG_UPDATE_CURRENT reuses the
		// same PendingIntent, so calling again replaces the daily alarm instead of adding a second
		// one.
		PendingIntent operation = PendingIntent.getBroadcast(
				context.getApplicationContext(), AlarmConstants.TASK_ALARM_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Date reminderDate = ReminderPrefs.getReminderDate(context);

		Calendar cal = Calendar.getInstance();
		cal.setTime(reminderDate);

		// Repeat every day

		manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, operation);

	}

}
