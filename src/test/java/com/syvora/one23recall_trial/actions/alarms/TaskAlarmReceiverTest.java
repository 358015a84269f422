/*
 * Checks that the daily task alarm is scheduled as a repeating wake-up alarm aimed at
 * TaskAlarmReceiver, and that the receiver posts one notification counting the tasks due today, or
 * none when no task qualifies. Each test stores its tasks through ListTodayTasksTest.task after
 * setUp, schedules or builds the receiver's intent, calls onReceive directly and then inspects the
 * shadow notification manager.
 */
package com.syvora.one23recall_trial.actions.alarms;

import com.syvora.one23recall_trial.actions.recall.ListTodayTasksTest;
import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvora.one23recall_trial.actions.ClearSamples;
import com.syvora.one23recall_trial.actions.recall.ListTodayTasks;
import com.syvora.one23recall_trial.util.ReminderPrefs;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TaskAlarmReceiverTest {

	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		// ClearSamples is run once and the main looper drained, so whatever it posts has finished
		// before a test adds its own tasks.
		Robolectric.buildActivity(ClearSamples.class).setup();
		ShadowLooper.idleMainLooper();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Only the two tasks stored with both trailing arguments 0 are counted; "Already done" (1, 0)
	 * and "Remind tomorrow" (0, 1) are left out, which gives the "2 task(s)" title.
	 */
	@Test
	public void dailyAlarmRunsTheReceiverWhichNotifiesTheTasksToDoToday() {
		ListTodayTasksTest.task(host, "Call the bank", 0, 0);
		ListTodayTasksTest.task(host, "Book the car service", 0, 0);
		ListTodayTasksTest.task(host, "Already done", 1, 0);
		ListTodayTasksTest.task(host, "Remind tomorrow", 0, 1);

		// The alarm must wake the device, repeat every INTERVAL_DAY and first fire at the reminder
		// time kept in ReminderPrefs; its pending intent has to name TaskAlarmReceiver, or the
		// schedule would never reach the receiver.
		TaskAlarmScheduler.scheduleDaily(host);
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(ReminderPrefs.getReminderDate(host).getTime(), alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TaskAlarmReceiver.class.getName(), fired.getComponent().getClassName());

		// Calling onReceive with the alarm's own saved intent runs the path the alarm would
		// trigger.
		new TaskAlarmReceiver().onReceive(host, fired);

		assertEquals(1, notifications().size());
		Notification shown = notifications().getAllNotifications().get(0);
		assertEquals("You have 2 task(s) to do today.",
				shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Tapping the notification must start the ListTodayTasks activity; isActivity confirms the
		// pending intent was built for an activity.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ListTodayTasks.class.getName(), open.getComponent().getClassName());
		assertTrue(shadowOf(shown.contentIntent).isActivity());
	}

	@Test
	public void noNotificationWithoutTasksToDoToday() {
		ListTodayTasksTest.task(host, "Remind tomorrow", 0, 1);
		ListTodayTasksTest.task(host, "Done today", 1, 0);

		// Neither stored task qualifies, so the receiver must post nothing.
		new TaskAlarmReceiver().onReceive(host, new Intent(host, TaskAlarmReceiver.class));

		assertEquals(0, notifications().size());
	}
}
