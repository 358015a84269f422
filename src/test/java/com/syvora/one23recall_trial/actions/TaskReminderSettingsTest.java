/*
 * Exercises the daily task reminder screen through its time picker and its save and cancel
 * buttons. Save writes the picked time through ReminderPrefs, asks AlarmManager for an alarm that
 * repeats each day at that time and fires TaskAlarmReceiver, and then finishes with RESULT_OK.
 * Cancel finishes without touching the preferences or the alarms.
 */
package com.syvora.one23recall_trial.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.TaskAlarmReceiver;
import com.syvora.one23recall_trial.util.ReminderPrefs;
import com.syvora.one23recall_trial.util.TimeOfDay;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TaskReminderSettingsTest {

	@Test
	public void saveStoresTheTimeAndSchedulesTheDailyReminderAgain() {
		TaskReminderSettings screen = Robolectric.buildActivity(TaskReminderSettings.class).setup().get();
		// With no saved time the picker opens at hour 8.
		assertEquals(8, screen.timePicker.getCurrentHour().intValue());
		screen.timePicker.setCurrentHour(21);
		screen.timePicker.setCurrentMinute(30);
		// The picker is changed to 21:30 before save, so the hour and minute found in the
		// preferences and in the alarm can only have come from the picker.
		screen.findViewById(R.id.save_btn).performClick();

		TimeOfDay saved = ReminderPrefs.loadReminderTime(screen);
		assertEquals(21, saved.getHour());
		assertEquals(30, saved.getMinute());
		AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
		// The alarm repeats every INTERVAL_DAY, and its first trigger time turned back into a
		// Calendar reads 21:30 in local time.
		ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.getTriggerAtMs());
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The alarm's PendingIntent wraps an intent that names TaskAlarmReceiver as its component.
		Intent fired = shadowOf(daily.operation).getSavedIntent();
		assertEquals(TaskAlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void cancelReturnsWithoutSaving() {
		TaskReminderSettings screen = Robolectric.buildActivity(TaskReminderSettings.class).setup().get();
		screen.timePicker.setCurrentHour(21);
		screen.findViewById(R.id.cancel_btn).performClick();

		assertTrue(screen.isFinishing());
		// The picker is changed before cancel, yet the task_reminder_prefs file still has no
		// reminder_hour key and AlarmManager holds no alarm.
		assertFalse(screen.getSharedPreferences("task_reminder_prefs", Context.MODE_PRIVATE).contains("reminder_hour"));
		assertNull(shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}
}
