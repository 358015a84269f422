/*
 * Tests the tasks list reached from home menu entry 9. setUp clears the samples and saves four
 * tasks in category 9 whose names state their due day, importance and state. browse and start
 * rebuild the ListTasks activity the host started, while names, label and filter read the rows,
 * read the filter label and drive the filter dialog. The tests cover each due and importance
 * choice, Cancel and Reset, the Today view opened by showTasks, set-completed mode, clearing
 * completed tasks from the menu, and the daily reminder time.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.ClearSamples;
import com.syvora.one23recall_trial.actions.alarms.TaskAlarmReceiver;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.ReminderPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListTasksTest {

	private Activity host;
	/**
	 * Kept so tests can compare ids with, or reload, these tasks after the list changes them.
	 */
	private Item today, tomorrow, overdue, done;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		// ClearSamples runs before the tasks are saved, and the tests then expect exactly these
		// four tasks in the list.
		Robolectric.buildActivity(ClearSamples.class).setup();
		ShadowLooper.idleMainLooper();
		today = task("Today high", 1, 0, 0);
		tomorrow = task("Tomorrow normal", 0, 0, 1);
		// Importance runs -1, 0 and 1 for the low, normal and high tasks, as their names say.
		overdue = task("Overdue low", -1, 0, -1);
		// A null due day leaves the task with no event, and status 1 marks it as done.
		done = task("Done no date", 0, 1, null);
	}

	private Item task(String name, int importance, int status, Integer dueInDays) {
		Item t = new Item(9L, 27L);
		t.setName(name);
		t.setImportance(importance);
		t.setStatus(status);
		if (dueInDays != null) {
			ItemEvent due = new ItemEvent();
			// The due time is the current time moved by whole days, so "Today high" is due now and
			// "Overdue low" exactly one day earlier.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, dueInDays);
			due.setDateTime(c.getTimeInMillis());
			t.getItemEvents().add(due);
		}
		ItemDao.getInstance(host).saveItem(t);
		return t;
	}

	/** The home browse button of Tasks, "All categories" in the tag picker. */
	private ListTasks browse() {
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(9), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return start();
	}

	private ListTasks start() {
		ListTasks list = Robolectric.buildActivity(ListTasks.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return list;
	}

	private static List<String> names(ListTasks list) {
		ListAdapter adapter = ((ListView) list.findViewById(android.R.id.list)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((Item) adapter.getItem(i)).getName());
		return names;
	}

	private static String label(ListTasks list) {
		TextView label = list.findViewById(R.id.task_filter_text);
		// A hidden label counts as no filter, so "" is returned whatever text the hidden view
		// still holds.
		return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
	}

	/** Opens the filter dialog, sets its spinners and presses OK. */
	private static List<String> filter(ListTasks list, int due, int importancePosition) {
		list.findViewById(R.id.filter_tasks_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.task_due_spinner)).setSelection(due);
		((Spinner) dialog.findViewById(R.id.task_importance_spinner)).setSelection(importancePosition);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return names(list);
	}

	@Test
	public void filterDialogSetsTheFilterAndItsLabelThenCancelAndResetWork() {
		ListTasks list = browse();
		assertEquals(4, names(list).size());
		assertEquals("", label(list));

		// Due position 1 with importance 3 keeps only the high task due today, and the label names
		// both choices.
		assertEquals(List.of("Today high"), filter(list, 1, 3));
		assertEquals("Filter Set : Today/High", label(list));

		list.findViewById(R.id.filter_tasks_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog reopens with the current filter's positions already selected.
		assertEquals(1, ((Spinner) dialog.findViewById(R.id.task_due_spinner)).getSelectedItemPosition());
		((Spinner) dialog.findViewById(R.id.task_due_spinner)).setSelection(0);
		// Cancel throws away the changed spinner, so the Today filter and its one row stay.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Cancel
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("Today high"), names(list));

		list.findViewById(R.id.filter_tasks_btn).performClick();
		// Reset clears both choices: all four rows return and the label is hidden.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Reset
		ShadowLooper.idleMainLooper();
		assertEquals(4, names(list).size());
		assertEquals("", label(list));
	}

	@Test
	public void filterDueAndImportanceCases() {
		ListTasks list = browse();

		// Due position 2 keeps only the task due tomorrow.
		assertEquals(List.of("Tomorrow normal"), filter(list, 2, 0));
		// Position 3 is only checked for including today's task and leaving out the one with no
		// date.
		List<String> thisWeek = filter(list, 3, 0);
		assertTrue(thisWeek.contains("Today high"));
		assertFalse(thisWeek.contains("Done no date"));
		// Position 4 keeps only the task due a day ago.
		assertEquals(List.of("Overdue low"), filter(list, 4, 0));
		// Positions 5 and 6 each keep only the done task, the one with status 1.
		assertEquals(List.of("Done no date"), filter(list, 5, 0));
		assertEquals(List.of("Done no date"), filter(list, 6, 0));
		// Position 7 keeps the three tasks that are not done; the label further down calls it "Not
		// completed".
		assertEquals(3, filter(list, 7, 0).size());
		assertFalse(names(list).contains("Done no date"));
		assertEquals(List.of("Overdue low"), filter(list, 0, 1)); // Low
		assertEquals(2, filter(list, 0, 2).size()); // Normal
		// 7 with Normal leaves one task. The done task also has importance 0 but is dropped
		// because it is completed.
		assertEquals(List.of("Tomorrow normal"), filter(list, 7, 2)); // Not completed, Normal
		assertEquals("Filter Set : Not completed/Normal", label(list));
	}

	@Test
	public void toDoTodayShowsTasksDueTodayAndATapOpensViewTask() {
		// showTasks starts the list with the Today filter already set and skips the tag picker.
		ActivityLauncher.showTasks(host);
		ListTasks list = start();

		assertEquals(List.of("Today high"), names(list));
		assertEquals("Filter Set : Today", label(list));

		((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult view = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(ViewTask.class.getName(), view.intent.getComponent().getClassName());
		assertEquals(1003, view.requestCode);
		assertEquals(today.getId(), ((Item) view.intent.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
	}

	@Test
	public void setCompletedModeStoresTheRowCheckBox() {
		ListTasks list = browse();
		// One button both enters and leaves the mode, and its text shows which one it will do.
		Button complete = list.findViewById(R.id.complete_tasks_btn);

		complete.performClick();
		assertEquals(list.getString(R.string.btn_done), complete.getText().toString());
		assertFalse(list.findViewById(R.id.filter_tasks_btn).isEnabled());
		ListView rows = list.findViewById(android.R.id.list);
		// The row is found by name, so this test does not depend on the list order.
		int pos = names(list).indexOf("Overdue low");
		// A new row view is built in this mode, and it shows the completion box.
		View row = rows.getAdapter().getView(pos, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.complete_ll).getVisibility());
		row.findViewById(R.id.task_completed_checkbox).performClick();
		// The checkbox click alone stores status 1, which is read straight back from the DAO.
		assertEquals(1, ItemDao.getInstance(list).loadItem(overdue.getId()).getStatus());

		complete.performClick();
		assertEquals(list.getString(R.string.btn_set_completed), complete.getText().toString());
		assertTrue(list.findViewById(R.id.filter_tasks_btn).isEnabled());
	}

	@Test
	public void menuClearsCompletedTasksOnYes() {
		ListTasks list = browse();

		shadowOf(list).clickMenuItem(R.id.menu_clear_completed_tasks);
		// The negative answer deletes nothing, so all four tasks are still stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, ItemDao.getInstance(list).findByCategory(9L, null).size());

		shadowOf(list).clickMenuItem(R.id.menu_clear_completed_tasks);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The positive answer deletes the done task, and the list drops its row as well.
		assertEquals(null, ItemDao.getInstance(list).loadItem(done.getId()));
		assertEquals(3, ItemDao.getInstance(list).findByCategory(9L, null).size());
		assertFalse(names(list).contains("Done no date"));
	}

	@Test
	public void menuReminderTimeSavesTheTimeAndSchedulesTheDailyReminder() {
		ListTasks list = browse();

		shadowOf(list).clickMenuItem(R.id.menu_task_reminder);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime sets the picker to 19:30 before OK is pressed.
		picker.updateTime(19, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(19, ReminderPrefs.loadReminderTime(list).getHour());
		assertEquals(30, ReminderPrefs.loadReminderTime(list).getMinute());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm repeats every day and first fires at the time ReminderPrefs derives from the
		// saved reminder time.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(ReminderPrefs.getReminderDate(list).getTime(), alarm.getTriggerAtMs());
		// The alarm's PendingIntent is aimed at TaskAlarmReceiver.
		assertEquals(TaskAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
