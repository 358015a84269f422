/*
 * Opens the first sample record from the list in ViewCustomForm and checks that each item kind is
 * shown read-only with its sample value, and that done finishes with the record and a false
 * DELETED flag. The second case opens the editor from the view, saves a changed note, passes the
 * editor's result back, and checks that the view shows the change and reports it when back is
 * pressed.
 */
package com.syvora.one23recall_trial.actions;

import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewCustomFormTest {

	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	/**
	 * Reads the text of the TextView with the given id under a view, for fields and for the
	 * window's decor view alike.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedRecordIsShownReadOnlyAndDoneReturnsIt() {
		ViewCustomForm view = openRecord(openList(host), 0);

		assertEquals("Home", text(view.getWindow().getDecorView(), R.id.category));
		// The status line fills the created string resource with the record's creation time,
		// formatted by DateUtils.
		assertEquals(host.getString(R.string.created, DateUtils.formatDateTime(1326283200000L)), text(view.getWindow().getDecorView(), R.id.record_status));
		assertEquals("Ace Plumbing", text(field(view, NAME), R.id.fi_view_text));
		Spinner service = (Spinner) field(view, SERVICE).findViewById(R.id.spinner);
		assertEquals("Plumber", service.getSelectedItem());
		// List, radio and check box items keep their real widgets in the view screen, but every
		// one of them is disabled.
		assertFalse(service.isEnabled());
		assertEquals("555-0142", text(field(view, PHONES), R.id.fi_phone_no));
		assertEquals("office@aceplumbing.example.com", text(field(view, EMAILS), R.id.fi_email_no));
		assertEquals("25 Main Street, Springfield", text(field(view, LOCATION), R.id.address));
		RadioButton good = (RadioButton) ((ViewGroup) field(view, RATING).findViewById(R.id.radios)).getChildAt(0);
		assertTrue(good.isChecked());
		assertFalse(good.isEnabled());
		// Check boxes sit inside TableRows in the checkboxes container, so Monday is the first
		// child of the first row.
		CheckBox monday = (CheckBox) ((TableRow) ((ViewGroup) field(view, AVAILABLE).findViewById(R.id.checkboxes)).getChildAt(0)).getChildAt(0);
		assertTrue(monday.isChecked());
		assertFalse(monday.isEnabled());
		assertEquals("Fixed the kitchen sink in March. Ask for Joe.", text(field(view, NOTES), R.id.fi_view_text));
		// The photos item shows a count of images, here one, not the pictures themselves.
		assertEquals("1", text(field(view, PHOTOS), R.id.more_images));
		assertEquals(host.getString(R.string.no_voice_memo), text(field(view, VOICE), R.id.fi_voice_note_btn));
		// No fi_text_line exists anywhere in the view screen, since text is shown in read-only
		// TextViews.
		assertNull("nothing to edit in place", view.findViewById(R.id.fi_text_line));

		view.findViewById(R.id.done_btn).performClick();

		assertTrue(view.isFinishing());
		Intent result = shadowOf(view).getResultIntent();
		assertEquals(1L, ((Record) result.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
		// The default passed is true, so the assertion passes only if the DELETED extra is present
		// and false.
		assertFalse(result.getBooleanExtra("com.syvora.one23recall.DELETED", true));
	}

	@Test
	public void editOpensTheEditorAndItsSaveIsShownAndReturned() {
		ViewCustomForm view = openRecord(openList(host), 0);
		EditCustomForm edit = edit(view);
		assertEquals("Ace Plumbing", ((EditText) field(edit, NAME).findViewById(R.id.fi_text_line)).getText().toString());
		((EditText) field(edit, NOTES).findViewById(R.id.fi_text_note)).setText("Joe retired.");
		// save returns the editor's result intent, which the test hands to the view in place of a
		// real return from the editor.
		Intent saved = save(edit);

		// peekNextStartedActivity gives the editor intent without removing it, so receiveResult
		// can match the result to that request.
		shadowOf(view).receiveResult(shadowOf(view).peekNextStartedActivity(), Activity.RESULT_OK, saved);

		assertEquals("Joe retired.", text(field(view, NOTES), R.id.fi_view_text));
		view.onBackPressed();
		Intent result = shadowOf(view).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		// After an edit, back press finishes with RESULT_OK, MODIFIED set to true, and the changed
		// record under the ITEM extra.
		assertTrue(result.getBooleanExtra("com.syvora.one23recall.MODIFIED", false));
		assertEquals("Joe retired.", itemOf((Record) result.getParcelableExtra("com.syvora.one23recall.ITEM"), 10).getTextData());
	}
}
