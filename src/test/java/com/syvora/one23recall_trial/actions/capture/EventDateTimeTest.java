/*
 * Drives the EventDateTime screen the way a user would: dates and times are set through the picker
 * dialogs, repeat options through the spinners, checkboxes and radio group, and the Done button
 * either finishes with the event as a result or shows a validation message in an alert dialog. The
 * schedule returned is checked by handing it to AlarmScheduler.findNextEvent. The Robolectric
 * clock is aligned with the wall clock in setUp so that the "in the future" check compares against
 * real time.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.CheckBox;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventDateTimeTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// The system property is set before any activity is built and cleared in tearDown, so it
		// does not carry over to other test classes in the same JVM.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Without this the shadowed clock starts at a fixed instant; setting it to now makes the
		// 2020 end date lie in the past and the 2031 dates in the future.
		SystemClock.setCurrentTimeMillis(new Date().getTime());
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** The extras ScheduleSection puts for a new event of an Event item. */
	private static EventDateTime open() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, EventDateTime.class);
		// Category 3, tag 9 and an unsaved Item with the same category and tag are passed
		// together, so the screen opens for a new event.
		intent.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(app).findCategory(3L));
		intent.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(app).getTagById(9L));
		intent.putExtra("com.syvora.one23recall.ITEM", new Item(3L, 9L));
		return Robolectric.buildActivity(EventDateTime.class, intent).setup().get();
	}

	private static void pickDate(EventDateTime edit, int button, int year, int month, int day) {
		// The button opens a DatePickerDialog, which is then the latest dialog; months are
		// zero-based Calendar constants, and the positive button commits the date before the
		// looper is idled to run the posted callbacks.
		edit.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String doneMessage(EventDateTime edit) {
		edit.findViewById(R.id.done_btn).performClick();
		// Done either finishes the activity (accepted, so null) or keeps it open and shows the
		// reason in an alert dialog, whose message is returned.
		return edit.isFinishing() ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void doneReturnsTheScheduleAndCancelReturnsNothing() {
		EventDateTime edit = open();
		pickDate(edit, R.id.edit_date_btn, 2031, Calendar.MARCH, 10);
		edit.findViewById(R.id.edit_time_btn).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The spinner position is stored unchanged as the repeat code, so position 9 later reads
		// back as getRepeats() 9.
		edit.repeatSpinner.setSelection(9);
		ShadowLooper.idleMainLooper();
		((CheckBox) edit.repeatOnDaysLayout.findViewById(Calendar.MONDAY - 1)).setChecked(true);
		// Radio button 1 turns on an end date (getEndInd 1); an end of 1 March lies before the 10
		// March start and is rejected, while 30 June is accepted.
		edit.eventEndsRadioGroup.findViewById(1).performClick();
		pickDate(edit, R.id.event_end_date_btn, 2031, Calendar.MARCH, 1);
		assertEquals("Alert repeat end date must after alert start date.", doneMessage(edit));
		pickDate(edit, R.id.event_end_date_btn, 2031, Calendar.JUNE, 30);
		assertNull(doneMessage(edit));

		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		ItemEvent event = shadowOf(edit).getResultIntent().getParcelableExtra("com.syvora.one23recall.ITEM_EVENT");
		ArrayList<ItemEvent> events = new ArrayList<ItemEvent>();
		events.add(event);
		// clear() zeroes seconds and milliseconds, so first is exactly 2031-03-10 09:30:00.000,
		// the same instant the pickers produced; without it the leftover current seconds would
		// break the equality.
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(2031, Calendar.MARCH, 10, 9, 30);
		// The start lies in the future, so the next occurrence is the start itself.
		assertEquals(first.getTime(), AlarmScheduler.findNextEvent(events, new Date()).getNextDate());
		assertEquals(9, event.getRepeats());
		assertTrue(event.getDayFlags()[Calendar.MONDAY - 1]);
		assertEquals(1, event.getEndInd());
		// Only month and day of the end date are checked, leaving its time of day unconstrained.
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(event.getEndOnDate());
		assertEquals(Calendar.JUNE, end.get(Calendar.MONTH));
		assertEquals(30, end.get(Calendar.DAY_OF_MONTH));

		// A second screen checks that Cancel finishes with RESULT_CANCELED and sends no result
		// intent.
		EventDateTime cancelled = open();
		cancelled.findViewById(R.id.cancel_btn).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void aRepeatMustEndInTheFuture() {
		EventDateTime edit = open();
		// An end date of 1 January 2020 is before the clock set in setUp, so Done is refused;
		// switching to radio button 0 drops the end date and Done is then accepted.
		edit.repeatSpinner.setSelection(5);
		ShadowLooper.idleMainLooper();
		edit.eventEndsRadioGroup.findViewById(1).performClick();
		pickDate(edit, R.id.event_end_date_btn, 2020, Calendar.JANUARY, 1);
		assertEquals("Alert repeat end date must be in the future.", doneMessage(edit));
		edit.eventEndsRadioGroup.findViewById(0).performClick();
		assertNull(doneMessage(edit));
	}
}
