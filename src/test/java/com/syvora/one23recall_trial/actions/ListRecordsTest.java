/*
 * Tests the record list of the sample custom form: its title, one row per record showing the first
 * filled value and the save time, filtering by category, and how answers from the record screen
 * update or remove a row. Each test starts from freshSampleDatabase. Its host activity then drives
 * the CustomForms helpers that open the list, a record and the editor, and that save.
 */
package com.syvora.one23recall_trial.actions;

import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListRecordsTest {

	/**
	 * Host activity returned by freshSampleDatabase; every helper that launches a screen starts
	 * from it.
	 */
	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	/**
	 * Robolectric does not lay out list rows by itself, so populateItems turns the adapter's views
	 * into children that getChildAt can reach.
	 */
	private static ListView list(ListRecords screen) {
		ListView lv = (ListView) screen.findViewById(android.R.id.list);
		shadowOf(lv).populateItems();
		return lv;
	}

	/**
	 * Returns null when the text view is not visible, so a hidden line is told apart from an empty
	 * one.
	 */
	private static String rowText(ListRecords screen, int position, int id) {
		View row = list(screen).getChildAt(position);
		TextView text = (TextView) row.findViewById(id);
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	@Test
	public void theBrowseButtonListsEachRecordWithItsFirstValueAndDate() {
		ListRecords screen = openList(host);

		assertEquals("Service Providers - All categories", ((TextView) screen.findViewById(R.id.title)).getText());
		assertEquals(1, list(screen).getCount());
		assertEquals("Ace Plumbing", rowText(screen, 0, R.id.row_text_1));
		// The expected date goes through the same formatter, so the check does not depend on the
		// machine's locale or time zone.
		assertEquals(DateUtils.formatDateTime(1326283200000L), rowText(screen, 0, R.id.row_text_2));
		assertEquals(View.GONE, screen.findViewById(R.id.no_records_found).getVisibility());

		// One category: the sample record is filed under Home, not Car.
		ActivityLauncher.onFormChosen(host, sampleForm(host), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The list for the chosen category is built from the intent that the host was asked to
		// start.
		ListRecords car = start(ListRecords.class, shadowOf(host).getNextStartedActivityForResult().intent);
		assertEquals(0, list(car).getCount());
		// With no rows, the no_records_found label is shown instead of staying gone.
		assertEquals(View.VISIBLE, car.findViewById(R.id.no_records_found).getVisibility());
	}

	@Test
	public void aTapOpensTheRecordAndItsAnswerUpdatesTheRow() {
		ListRecords screen = openList(host);
		ViewCustomForm view = openRecord(screen, 0);
		Intent opened = view.getIntent();
		assertEquals("Home", ((Tag) opened.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
		// The record screen receives both the record's tag and the record itself, here the one
		// with id 1.
		assertEquals(1L, ((Record) opened.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());

		EditCustomForm edit = edit(view);
		((EditText) field(edit, NAME).findViewById(R.id.fi_text_line)).setText("Ace Drains");
		Intent edited = save(edit);
		// The editor's saved intent is handed back to the record screen as if the editor had
		// returned it.
		shadowOf(view).receiveResult(shadowOf(view).peekNextStartedActivity(), Activity.RESULT_OK, edited);
		// Done finishes the record screen with a result, which is then forwarded to the list so
		// the row shows the new name.
		view.findViewById(R.id.done_btn).performClick();
		shadowOf(screen).receiveResult(opened, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
		assertEquals("Ace Drains", rowText(screen, 0, R.id.row_text_1));

		Intent deleted = new Intent().putExtra("com.syvora.one23recall.ITEM", (Record) edited.getParcelableExtra("com.syvora.one23recall.ITEM"))
				.putExtra("com.syvora.one23recall.DELETED", true);
		// A result carrying the record with the DELETED flag makes the list drop that row and show
		// the empty label.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, deleted);
		assertEquals(0, list(screen).getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_records_found).getVisibility());
	}

	@Test
	public void aRowShowsTheFirstFieldThatHoldsAValue() {
		// Untouched check boxes, radio buttons and list, and an empty location, are passed over.
		deleteSampleRecords(host);
		EditCustomForm edit = openNewRecord(host, 0);
		((EditText) field(edit, NOTES).findViewById(R.id.fi_text_note)).setText("Call after 6");
		// The record is saved with only the note filled in.
		save(edit);

		ListRecords screen = openList(host);

		assertEquals("Call after 6", rowText(screen, 0, R.id.row_text_1));
	}
}
