/*
 * Drives the daily-task reminder path from start to finish under Robolectric. Tasks are stored
 * through ItemDao, and the alarm receiver is invoked directly. The content intent of the first
 * posted notification then launches ListTodayTasks. The test expects the list to hold only the
 * open task whose reminder falls today, and expects that ticking its checkbox writes status 1 back
 * to the store.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ClearSamples;
import com.syvora.one23recall_trial.actions.alarms.TaskAlarmReceiver;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListTodayTasksTest {

	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		// Building ClearSamples and idling the main looper lets any work it posts finish before a
		// test stores its own tasks.
		Robolectric.buildActivity(ClearSamples.class).setup();
		ShadowLooper.idleMainLooper();
	}

	/** An open or done task due in 3 days, with its reminder the given number of days from today. */
	public static Item task(Activity host, String name, int status, int reminderInDays) {
		Item t = new Item(9L, 27L);
		t.setName(name);
		t.setStatus(status);
		ItemEvent event = new ItemEvent();
		Calendar c = Calendar.getInstance();
		// The event time is the due date, three days ahead.
		c.add(Calendar.DATE, 3);
		event.setDateTime(c.getTimeInMillis());
		// Starting from the due date, adding reminderInDays − 3 lands the modified time on today +
		// reminderInDays. For example, 1 gives 3 + (1 − 3) = one day from now.
		c.add(Calendar.DATE, reminderInDays - 3);
		event.setModifiedTime(c.getTimeInMillis());
		t.getItemEvents().add(event);
		ItemDao.getInstance(host).saveItem(t);
		return t;
	}

	@Test
	public void notificationOpensTodaysOpenTasksReadyToBeMarkedCompleted() {
		// Of the three tasks, only this one should be listed. The second is done (status 1) and
		// the third's reminder is tomorrow.
		Item todo = task(host, "Call the bank", 0, 0);
		task(host, "Already done", 1, 0);
		task(host, "Remind tomorrow", 0, 1);
		// The receiver is called directly with a bare explicit intent, so no alarm has to fire.
		new TaskAlarmReceiver().onReceive(host, new Intent(host, TaskAlarmReceiver.class));
		Notification shown = shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);

		// The saved intent is the activity intent that tapping the notification would start.
		ListTodayTasks list = Robolectric.buildActivity(ListTodayTasks.class,
				shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
		// Idling lets the list's pending load run before the adapter is read.
		ShadowLooper.idleMainLooper();

		ListView rows = list.findViewById(android.R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(todo.getId(), ((Item) rows.getAdapter().getItem(0)).getId());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.complete_ll).getVisibility());
		row.findViewById(R.id.task_completed_checkbox).performClick();
		// The tick is checked by reloading the task from the store rather than by reading the row.
		assertEquals(1, ItemDao.getInstance(list).loadItem(todo.getId()).getStatus());
	}
}
