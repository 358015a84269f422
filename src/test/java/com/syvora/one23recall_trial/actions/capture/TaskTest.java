/*
 * Drives the Task capture screen under Robolectric along the route the home menu takes: a tag
 * picker for the category, then Task started for result with the picked tag. The helpers press the
 * date buttons, set a picker and confirm it, then press save and idle the main looper. After that,
 * each test reads back what was stored through ItemDao or ItemEventDao. The tests cover a dictated
 * subject with importance, due date, reminder and memo, a reminder later than the due date, a
 * missing subject, and the menu entries that clear the reminder and the due date of a stored task.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.ClearSamples;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	/**
	 * The activity that the home menu entry and the tag picker run on; it records the Task start
	 * that openNewTask turns into a real screen.
	 */
	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		// the trial holds one record per category: the samples go first, as the home menu clears them
		Robolectric.buildActivity(ClearSamples.class).setup();
		// Runs what ClearSamples posted to the main looper, so the samples are gone before any
		// test starts.
		ShadowLooper.idleMainLooper();
	}

	/** The home "+" of Tasks: the tag picker, then Task for the picked tag. */
	private Task openNewTask() {
		// Category 9 with the final true opens the tag picker dialog as the home "+" does. Picking
		// its first entry makes the host start Task for result with request code 1004, and that
		// intent is then used to build the screen.
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(9), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Errands
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(1004, started.requestCode);
		return Robolectric.buildActivity(Task.class, started.intent).setup().get();
	}

	/**
	 * Clicks the button to open its DatePickerDialog, sets the date and presses OK. The month is
	 * zero-based as in Calendar, and idling afterwards runs what the OK handler posted.
	 */
	private static void pickDate(Activity a, int buttonId, int y, int m, int d) {
		a.findViewById(buttonId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y, m, d);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns midnight of the given day in the default time zone. clear() zeroes every field
	 * first, so the current time of day does not leak into the millis that the stored dates are
	 * compared with.
	 */
	private static long day(int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m, d);
		return c.getTimeInMillis();
	}

	private static void save(Task task) {
		task.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newTaskWithDictatedSubjectImportanceDueDateReminderAndMemoIsSaved() {
		Task task = openNewTask();
		task.findViewById(R.id.fi_voice_btn).performClick();
		ShadowActivity.IntentForResult listen = shadowOf(task).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
		assertEquals(1100, listen.requestCode);
		// Hands the speech result back under the request code the voice button used; the stored
		// name "Pay the rent" shows that the first letter is capitalised.
		shadowOf(task).receiveResult(listen.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("pay the rent"))));
		task.findViewById(R.id.edit_importance_high_btn).performClick();
		pickDate(task, R.id.edit_date_btn, 2031, Calendar.MAY, 20);
		pickDate(task, R.id.reminder_date_btn, 2031, Calendar.MAY, 18);
		((EditText) task.findViewById(R.id.text_note)).setText("Landlord's account");

		save(task);

		assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
		Item returned = shadowOf(task).getResultIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		Item stored = ItemDao.getInstance(task).loadItem(returned.getId());
		assertEquals("Pay the rent", stored.getName());
		// The high importance button stores importance 1, and the tag is 27, the one reached
		// through the picker's first entry.
		assertEquals(1, stored.getImportance());
		assertEquals(27L, stored.getTagId());
		assertEquals("Landlord's account", stored.getTextNote());
		// The due date goes to the first event's dateTime and the reminder to its modifiedTime,
		// both as midnight millis.
		ItemEvent due = (ItemEvent) stored.getItemEvents().get(0);
		assertEquals(day(2031, Calendar.MAY, 20), due.getDateTime());
		assertEquals(day(2031, Calendar.MAY, 18), due.getModifiedTime());
	}

	@Test
	public void reminderAfterTheDueDateIsRefused() {
		Task task = openNewTask();
		pickDate(task, R.id.edit_date_btn, 2031, Calendar.MAY, 20);

		pickDate(task, R.id.reminder_date_btn, 2031, Calendar.MAY, 21);

		assertEquals("Reminder date must be before due date.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused reminder leaves modifiedTime at 0, and the button keeps its unset label.
		assertEquals(0L, ((ItemEvent) task.getItem().getItemEvents().get(0)).getModifiedTime());
		assertEquals("Set Reminder Date", ((Button) task.findViewById(R.id.reminder_date_btn)).getText().toString());
	}

	@Test
	public void taskWithoutSubjectIsRefused() {
		Task task = openNewTask();
		((EditText) task.findViewById(R.id.text_note)).setText("A memo but no subject");

		save(task);

		assertEquals(task.getString(R.string.task_is_invalid),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(task.isFinishing());
		// Nothing is stored in category 9. The samples were cleared in setUp, so any record here
		// could only have come from this save.
		assertTrue(ItemDao.getInstance(task).findByCategory(9L, null).isEmpty());
	}

	@Test
	public void menuClearsTheReminderThenTheDueDateAndSaveStoresBoth() {
		// Stored directly with category 9 and tag 27, a due date of May 20 and a reminder of May
		// 18, so that edit can reopen it.
		Item stored = new Item(9L, 27L);
		stored.setName("Renew passport");
		ItemEvent due = new ItemEvent();
		due.setDateTime(day(2031, Calendar.MAY, 20));
		due.setModifiedTime(day(2031, Calendar.MAY, 18));
		stored.getItemEvents().add(due);
		ItemDao.getInstance(host).saveItem(stored);

		Task task = edit(stored.getId());
		shadowOf(task).clickMenuItem(R.id.menu_clear_reminder_date);
		save(task);
		// Saving after clearing only the reminder finishes the screen and stores the event with
		// modifiedTime 0.
		assertTrue(task.isFinishing());
		assertEquals(0L, ((ItemEvent) ItemEventDao.getInstance(task).findByItemId(stored.getId()).get(0)).getModifiedTime());

		task = edit(stored.getId());
		shadowOf(task).clickMenuItem(R.id.menu_clear_due_date);
		assertEquals("Set Due Date", ((Button) task.findViewById(R.id.edit_date_btn)).getText().toString());
		save(task);
		// With the due date cleared as well, no event is left for the item.
		assertTrue(ItemEventDao.getInstance(task).findByItemId(stored.getId()).isEmpty());
	}

	/** Opens a stored task as ViewTask's Edit does. */
	private Task edit(long id) {
		// Task reads the tag, the category and the stored item from these three extras. The item
		// is loaded fresh each time, so the second edit sees what the first save stored.
		Intent intent = new Intent(host, Task.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(host).getTagById(27L))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(host).findCategory(9L))
				.putExtra("com.syvora.one23recall.ITEM", ItemDao.getInstance(host).loadItem(id));
		return Robolectric.buildActivity(Task.class, intent).setup().get();
	}
}
