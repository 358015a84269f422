/*
 * Robolectric tests of the task detail screen, reached the way a user reaches it: a menu entry,
 * the first choice in its dialog, the task list, then a tap on the task's row. setUp saves one
 * task with one event into a fresh copy of the database before each test. open() walks the
 * screens, building each one from the intent the screen before it started. The tests check what
 * the screen shows, that the check box writes the status straight through, and that deleting the
 * task also removes its events.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.ReminderPrefs;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewTaskTest {

	private Activity host;
	private Item task;
	private long due, reminder;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		// open() finds the list row by this task's id; the importance of 1 is checked below
		// against a red indicator.
		task = new Item(9L, 27L);
		task.setName("Renew passport");
		task.setImportance(1);
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so both values fall on midnight and
		// are the same on every run; the reminder day is two days before the due day.
		c.clear();
		c.set(2031, Calendar.MAY, 20);
		due = c.getTimeInMillis();
		c.set(2031, Calendar.MAY, 18);
		reminder = c.getTimeInMillis();
		// The event carries the due time as its date and the reminder day as its modified time;
		// the first test checks that the screen shows both.
		ItemEvent event = new ItemEvent();
		event.setDateTime(due);
		event.setModifiedTime(reminder);
		task.getItemEvents().add(event);
		ItemDao.getInstance(host).saveItem(task);
	}

	/** The task list's tap on the task's row. */
	private ViewTask open() {
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(9), false);
		// The first choice in the dialog that this menu entry opens is the one that starts the
		// task list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ListTasks list = Robolectric.buildActivity(ListTasks.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// Runs whatever the list's set-up left queued on the main thread, so the rows are filled
		// before they are read.
		ShadowLooper.idleMainLooper();
		ListView rows = list.findViewById(android.R.id.list);
		// Clicks the row whose item has the task's id; if no row matches, nothing is started for
		// result and reading its intent fails.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (((Item) rows.getAdapter().getItem(i)).getId() == task.getId())
				rows.performItemClick(null, i, 0);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ViewTask.class, intent).setup().get();
	}

	@Test
	public void viewShowsImportanceDueAndReminderAndTheCheckBoxStoresTheStatus() {
		ViewTask view = open();

		assertEquals("Renew passport", ((TextView) view.findViewById(R.id.item_name)).getText().toString());
		assertEquals(Color.RED, ((ColorDrawable) view.findViewById(R.id.importance_ind).getBackground()).getColor());
		// The second line pairs the reminder's day with the time of day from ReminderPrefs, not
		// with a time stored in the event.
		assertEquals(DateUtils.formatDate(due) + "\n" + DateUtils.formatDate(reminder) + " "
				+ DateUtils.formatTime(ReminderPrefs.getReminderDate(view).getTime()),
				((TextView) view.findViewById(R.id.due_date)).getText().toString());
		CheckBox done = view.findViewById(R.id.task_status);
		assertEquals(false, done.isChecked());

		// Each click writes the new status at once: reading the task back gives 1, then 0 again.
		done.performClick();
		assertEquals(1, ItemDao.getInstance(view).loadItem(task.getId()).getStatus());
		done.performClick();
		assertEquals(0, ItemDao.getInstance(view).loadItem(task.getId()).getStatus());
	}

	@Test
	public void deletedTaskTakesItsDueDateAlong() {
		ViewTask view = open();

		view.findViewById(R.id.delete_btn).performClick();
		// Confirms the deletion; idling the looper lets the work it starts finish before the
		// database is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertNull(ItemDao.getInstance(view).loadItem(task.getId()));
		assertTrue(ItemEventDao.getInstance(view).findByItemId(task.getId()).isEmpty());
	}
}
