package com.syvora.one23recall_trial.actions.alarms;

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
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.ReminderPrefs;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TaskAlarmReceiverTest {

	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		Robolectric.buildActivity(ClearSamples.class).setup();
		ShadowLooper.idleMainLooper();
	}

	private void task(String name, int status, int reminderInDays) {
		Item t = new Item(9L, 27L);
		t.setName(name);
		t.setStatus(status);
		ItemEvent event = new ItemEvent();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 3);
		event.setDateTime(c.getTimeInMillis());
		c.add(Calendar.DATE, reminderInDays - 3);
		event.setModifiedTime(c.getTimeInMillis());
		t.getItemEvents().add(event);
		ItemDao.getInstance(host).saveItem(t);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void dailyAlarmRunsTheReceiverWhichNotifiesTheTasksToDoToday() {
		task("Call the bank", 0, 0);
		task("Book the car service", 0, 0);
		task("Already done", 1, 0);
		task("Remind tomorrow", 0, 1);

		TaskAlarmScheduler.scheduleDaily(host);
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(ReminderPrefs.getReminderDate(host).getTime(), alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TaskAlarmReceiver.class.getName(), fired.getComponent().getClassName());

		new TaskAlarmReceiver().onReceive(host, fired);

		assertEquals(1, notifications().size());
		Notification shown = notifications().getAllNotifications().get(0);
		assertEquals("You have 2 task(s) to do today.",
				shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ListTodayTasks.class.getName(), open.getComponent().getClassName());
		assertTrue(shadowOf(shown.contentIntent).isActivity());
	}

	@Test
	public void noNotificationWithoutTasksToDoToday() {
		task("Remind tomorrow", 0, 1);
		task("Done today", 1, 0);

		new TaskAlarmReceiver().onReceive(host, new Intent(host, TaskAlarmReceiver.class));

		assertEquals(0, notifications().size());
	}
}
