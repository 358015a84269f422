/*
 * Walks the missed-alert path end to end: a shutdown broadcast records a shutdown time, an alert
 * saved just after it falls due before the boot broadcast, and boot then posts a notification that
 * opens ListAllMissedAlerts. The test checks that notification, the alarm scheduled for the next
 * coming alert, and the home screen's missed-alerts button. It also checks the single listed row,
 * and that confirming the clear dialog returns RESULT_OK, drops the stored shutdown time and hides
 * the button again.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.Startup;
import com.syvora.one23recall_trial.actions.alarms.AlertTestData;
import com.syvora.one23recall_trial.actions.alarms.TimestampStore;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListAllMissedAlertsTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void alertsDueWhileOffAreReportedListedAndCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		ShadowLooper.idleMainLooper();
		Date shutdown = TimestampStore.getShutdownTime(app);
		// One millisecond after the recorded shutdown: a shutdown at t gives due = t + 1, so the
		// alert lies after the device went down.
		long due = shutdown.getTime() + 1;
		AlertTestData.saveItem(app, 3L, 11L, "Dentist", AlertTestData.event(0, due));
		// The pause lets the clock move past due before boot is signalled, so the alert falls
		// between shutdown and boot.
		Thread.sleep(20);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();

		Notification missed = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("You have missed alerts!", missed.tickerText.toString());
		// The notification's PendingIntent is unwrapped to the intent it would send, and that same
		// intent is used below to start the list.
		Intent open = shadowOf(missed.contentIntent).getSavedIntent();
		assertEquals(ListAllMissedAlerts.class.getName(), open.getComponent().getClassName());
		// The next trigger is the time the events list shows for "Mom's birthday", not the missed
		// "Dentist" time.
		assertEquals(1904806800000L, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().triggerAtTime);
		Startup home = Robolectric.buildActivity(Startup.class).create().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.missed_alarm_list_btn).getVisibility());

		ListAllMissedAlerts list = Robolectric.buildActivity(ListAllMissedAlerts.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Dentist | " + DateUtils.formatDayDateTime(due), ListEventsTest.row(list.listView, 0));
		list.findViewById(R.id.clear_missed_alarms_btn).performClick();
		// Clearing goes through a confirmation dialog, and only its positive button is pressed
		// here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertNull(TimestampStore.getShutdownTime(app));
		// A new home activity is built so the button state is read after the clear.
		home = Robolectric.buildActivity(Startup.class).create().get();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.missed_alarm_list_btn).getVisibility());
	}
}
