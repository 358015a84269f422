/*
 * Runs the Event capture screen end to end: the home menu launches it after a tag is picked, its
 * schedule "+" opens EventDateTime for a result, that result is fed back through the Event
 * lifecycle, and Save writes the item, its events and the alarm. Existing events are reached
 * through ViewEvent's Edit button and edited or deleted from the rows of the reminder section.
 * AsyncTask work runs on the calling thread, so after the looper is idled the stored data and
 * scheduled alarms can be read back directly.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.actions.recall.ViewEvent;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Background work passed to AsyncTask then runs on the calling thread, so the save has
		// reached the database by the time the looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void savedEventStoresItsScheduleAndSetsTheAlarm() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ItemDao dao = ItemDao.getInstance(host);
		// Every item of category 3 is deleted first so that exactly one item is found after the
		// save.
		for (Object o : dao.findByCategory(3L, null)) {
			dao.delete(((Item) o).getId());
		}
		// Choosing the form shows a tag chooser; picking its first entry starts the Event screen,
		// whose intent is used to build it.
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(3), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ActivityController<Event> screen = Robolectric.buildActivity(Event.class, shadowOf(host).getNextStartedActivity()).setup();
		Event event = screen.get();
		((EditText) event.findViewById(R.id.item_name_input)).setText("Dentist");

		// The schedule "+" must start EventDateTime for a result with request code 1005, the code
		// the result is later returned under.
		event.findViewById(R.id.schedule_title).findViewById(R.id.title_plus).performClick();
		ShadowActivity.IntentForResult request = shadowOf(event).getNextStartedActivityForResult();
		assertEquals(1005, request.requestCode);
		// Pausing, saving state and stopping the screen before the result arrives, then restarting
		// and resuming it, follows the order Android uses when another activity has been in front;
		// the result is delivered between stop and restart.
		screen.pause().saveInstanceState(new Bundle()).stop();
		EventDateTime edit = Robolectric.buildActivity(EventDateTime.class, request.intent).setup().get();
		edit.repeatSpinner.setSelection(5);
		ShadowLooper.idleMainLooper();
		// Spinner position 1 comes back as getRepeatEvery() 2, next to repeat code 5.
		edit.repeatEverySpinner.setSelection(1);
		ShadowLooper.idleMainLooper();
		edit.findViewById(R.id.done_btn).performClick();
		shadowOf(event).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		screen.restart().resume();

		((CheckBox) event.findViewById(R.id.reminder_checkboxes_l).findViewById(2)).performClick();
		// Together with the reminder checkbox with view id 2 clicked just above, saving leaves
		// getReminderType() 1 on the stored item.
		event.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(Activity.RESULT_OK, shadowOf(event).getResultCode());
		ArrayList saved = ItemDao.getInstance(host).findByCategory(3L, null);
		assertEquals(1, saved.size());
		Item item = ItemDao.getInstance(host).loadItem(((Item) saved.get(0)).getId());
		assertEquals("Dentist", item.getName());
		assertEquals(1, item.getReminderType());
		ItemEvent stored = (ItemEvent) item.getItemEvents().get(0);
		assertEquals(5, stored.getRepeats());
		assertEquals(2, stored.getRepeatEvery());
		// The first scheduled alarm is expected two days after the stored start time, matching
		// repeatEvery 2.
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(stored.getDateTime());
		next.add(Calendar.DAY_OF_MONTH, 2);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
		assertEquals(next.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
	}

	/** The sample event "Mom's birthday" opened for editing from its view screen. */
	private static ActivityController<Event> editBirthday(Activity host) {
		// The extras mirror those of the sample event item 4 with its category 3 and tag 9, so
		// ViewEvent shows it and its Edit button starts Event with that item.
		Intent intent = new Intent(host, ViewEvent.class);
		intent.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(host).getTagById(9L));
		intent.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(host).findCategory(3L));
		intent.putExtra("com.syvora.one23recall.ITEM", ItemDao.getInstance(host).loadItem(4L));
		ViewEvent view = Robolectric.buildActivity(ViewEvent.class, intent).setup().get();
		view.findViewById(R.id.edit_btn).performClick();
		return Robolectric.buildActivity(Event.class, shadowOf(view).getNextStartedActivity()).setup();
	}

	@Test
	public void aTapOnAnEventEditsIt() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityController<Event> screen = editBirthday(host);
		Event event = screen.get();
		((LinearLayout) event.reminder.eventDateTimeLayout.getChildAt(0)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult request = shadowOf(event).getNextStartedActivityForResult();
		assertEquals(1005, request.requestCode);
		screen.pause().saveInstanceState(new Bundle()).stop();
		EventDateTime edit = Robolectric.buildActivity(EventDateTime.class, request.intent).setup().get();
		edit.repeatSpinner.setSelection(13);
		ShadowLooper.idleMainLooper();
		edit.findViewById(R.id.done_btn).performClick();
		shadowOf(event).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		screen.restart().resume();
		event.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		// The event keeps id 1 and is still the only one of item 4, so editing updates the stored
		// row rather than adding a second event.
		ArrayList events = ItemEventDao.getInstance(host).findByItemId(4L);
		assertEquals(1, events.size());
		assertEquals(1L, ((ItemEvent) events.get(0)).getId());
		assertEquals(13, ((ItemEvent) events.get(0)).getRepeats());
	}

	@Test
	public void itsDeleteIconRemovesAnEvent() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Event event = editBirthday(host).get();
		((LinearLayout) event.reminder.eventDateTimeLayout.getChildAt(0)).getChildAt(1).performClick();
		// The row disappears at once; the stored event is removed only when Save is pressed.
		assertEquals(0, event.reminder.eventDateTimeLayout.getChildCount());
		event.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(Activity.RESULT_OK, shadowOf(event).getResultCode());
		assertTrue(ItemEventDao.getInstance(host).findByItemId(4L).isEmpty());
		// Deleting the item's only event also leaves no alarm scheduled.
		assertEquals(0, shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}
}
