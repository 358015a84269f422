/*
 * Sets alarms with AlarmScheduler, fires them through Robolectric's AlarmManager shadow, and
 * checks what the receiver does: the notification, its content intent and the next alarm. It also
 * checks how the quiet time stored in alerts_prefs holds an alert back, and how an item's reminder
 * type decides whether the phone vibrates or plays a voice note. Items are built and saved through
 * AlertTestData or ItemDao, and every one of them uses the hourly event, so each firing schedules
 * the item's next hourly alarm.
 */
package com.syvora.one23recall_trial.actions.alarms;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.ViewEvent;
import com.syvora.one23recall_trial.actions.recall.ViewMedication;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private Application app;
	/**
	 * The alarm shadow is kept across a whole test, so alarms and firings from earlier items in
	 * the same test stay visible in it.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The item's alarm is set as its save sets it, then it goes off. */
	private void ring(Item item) {
		AlarmScheduler.scheduleAlarm(app, item);
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Alarms are told apart by their PendingIntent request code, which is the item id cast
			// to int, so only this item's alarm fires even when other items are scheduled.
			if (shadowOf(alarm.operation).getRequestCode() == (int) item.getId()) {
				alarms.fireAlarm(alarm);
			}
		}
		// The receiver's work is finished on the main looper, so the looper must run before
		// notifications or new alarms are looked at.
		ShadowLooper.idleMainLooper();
	}

	private Item ringHourly(long category, long tag, String name) {
		// The event has repeat code 1, which AlarmSchedulerTest shows moves the alarm forward one
		// hour at a time, keeping the start's minute.
		Item item = AlertTestData.saveItem(app, category, tag, name, AlertTestData.event(1, 1577869200000L));
		ring(item);
		return item;
	}

	/** The next time on the hourly event's minute. */
	private static long nextHourly() {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(1577869200000L);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (!c.after(Calendar.getInstance())) {
			c.add(Calendar.HOUR_OF_DAY, 1);
		}
		return c.getTimeInMillis();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void theAlarmPostsANotificationThatOpensItsItemAndSetsTheNextAlarm() {
		// Categories 3 and 7 are used because the opened screen depends on the category: 3 opens
		// ViewEvent and 7 opens ViewMedication.
		Item standup = ringHourly(3L, 11L, "Standup");
		Item pills = ringHourly(7L, 24L, "Pills");
		Item review = ringHourly(3L, 12L, "Review");

		assertEquals(3, notifications().size());
		Notification first = notifications().get(0);
		assertEquals("Standup", first.tickerText.toString());
		// The sound is a resource URI in the app's package, compared exactly as it is written.
		assertEquals("android.resource://com.syvora.one23recall_trial/2130968576", first.sound.toString());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		ShadowPendingIntent open = shadowOf(first.contentIntent);
		// The content intent's request code is the item id, so each item's notification keeps its
		// own PendingIntent.
		assertEquals((int) standup.getId(), open.getRequestCode());
		Intent intent = open.getSavedIntent();
		assertEquals(ViewEvent.class.getName(), intent.getComponent().getClassName());
		assertEquals(standup.getId(), ((Item) intent.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
		Intent second = shadowOf(notifications().get(1).contentIntent).getSavedIntent();
		assertEquals(ViewMedication.class.getName(), second.getComponent().getClassName());
		assertEquals(pills.getId(), ((Item) second.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
		Intent third = shadowOf(notifications().get(2).contentIntent).getSavedIntent();
		assertEquals(review.getId(), ((Item) third.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());

		// Firing did not add alarms: each of the three items still has exactly one, moved on to
		// its next hourly time.
		assertEquals(3, alarms.getScheduledAlarms().size());
		assertEquals(nextHourly(), alarms.getScheduledAlarms().get(0).triggerAtTime);

		ViewEvent view = Robolectric.buildActivity(ViewEvent.class, intent).setup().get();
		assertEquals("Standup", ((android.widget.TextView) view.findViewById(R.id.item_name)).getText().toString());
		// When the item is opened from a notification, the edit and delete buttons are hidden.
		assertEquals(View.GONE, view.findViewById(R.id.edit_btn).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.delete_btn).getVisibility());
	}

	/**
	 * Writes the quiet time as hours counted from now, so -1 and 1 put the current moment inside
	 * the window and 1 and 3 leave it outside; always set to true ignores the window.
	 */
	private void quietTime(boolean always, int fromHoursAhead, int toHoursAhead) {
		Calendar from = Calendar.getInstance();
		from.add(Calendar.HOUR_OF_DAY, fromHoursAhead);
		Calendar to = Calendar.getInstance();
		to.add(Calendar.HOUR_OF_DAY, toHoursAhead);
		app.getSharedPreferences("alerts_prefs", Context.MODE_PRIVATE).edit().putBoolean("always", always)
				.putInt("from_hour", from.get(Calendar.HOUR_OF_DAY)).putInt("from_min", from.get(Calendar.MINUTE))
				.putInt("to_hour", to.get(Calendar.HOUR_OF_DAY)).putInt("to_min", to.get(Calendar.MINUTE)).commit();
	}

	@Test
	public void theQuietTimeHoldsTheAlertBackUnlessAlertsAreAlwaysRaised() {
		quietTime(false, -1, 1);
		ringHourly(3L, 11L, "During the quiet time");
		// An alarm that fires inside the quiet time posts no notification but still sets the
		// item's next alarm.
		assertEquals(0, notifications().size());
		assertEquals(1, alarms.getScheduledAlarms().size());

		quietTime(false, 1, 3);
		ringHourly(3L, 11L, "Outside the quiet time");
		quietTime(true, -1, 1);
		ringHourly(3L, 11L, "Always");
		// Only the item rung outside the window and the one rung with always set added
		// notifications.
		assertEquals(2, notifications().size());
	}

	@Test
	public void theReminderTypeSaysWhetherItSoundsAndVibrates() {
		// Every media source is given a length of 60000 ms so a player can be prepared and
		// started, and each player created is collected to count them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		int[] types = { 0, 2, 1 };
		for (int type : types) {
			Item item = new Item(3L, 11L);
			item.setName("Type " + type);
			item.setReminderType(type);
			// Only the type 1 item carries voice note bytes; the other types have none.
			item.voiceNote = type == 1 ? new byte[] { 1, 2, 3 } : null;
			item.getItemEvents().add(AlertTestData.event(1, 1577869200000L));
			ItemDao.getInstance(app).saveItem(item);
			ring(item);
			// None of these types sets a notification sound, and only type 2 leaves the vibrator
			// running.
			assertNull(notifications().get(notifications().size() - 1).sound);
			assertEquals(type == 2, vibrator.isVibrating());
			// The main looper is moved on one second before the next item rings, so the next type
			// is checked after this one's delayed main-looper work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Exactly one player is created, the one for the type 1 voice note, and it is left in the
		// STARTED state.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}
}
