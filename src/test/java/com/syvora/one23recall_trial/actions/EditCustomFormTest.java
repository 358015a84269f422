/*
 * Robolectric tests drive the custom-form record editor, EditCustomForm, through its new, edit,
 * save, cancel, back and change-category paths against the sample database. Each test opens an
 * editor through the statically imported CustomForms helpers and changes the name field. It then
 * presses save, cancel or back and checks the activity's result code, its result intent and what
 * RecordStore holds afterwards. The sample data holds one record with id 1, and the trial-limit
 * and empty-form tests depend on that count.
 */
package com.syvora.one23recall_trial.actions;

import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.TextLineItem;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditCustomFormTest {

	/**
	 * Activity returned by freshSampleDatabase, used both as the context that launches the editors
	 * and as the context for RecordStore and TagDao lookups.
	 */
	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	/**
	 * Counts what queryRecords(false, null) returns; the tests compare it after a save to tell
	 * whether a record was written or refused.
	 */
	private int recordCount() {
		return RecordStore.getInstance(host).queryRecords(false, null).size();
	}

	/**
	 * The EditText of the form field at position NAME; after a save its text comes back as item 2
	 * of the stored record, as the first and third tests check.
	 */
	private static EditText name(Activity edit) {
		return (EditText) field(edit, NAME).findViewById(R.id.fi_text_line);
	}

	@Test
	public void newRecordFromTheHomeMenuIsSavedAndReturned() {
		// Removing the sample record first keeps the trial's one-record limit from refusing this
		// save, which the next test shows happening.
		deleteSampleRecords(host);
		EditCustomForm edit = openNewRecord(host, 0);
		assertEquals(host.getString(R.string.new_record), ((TextView) edit.findViewById(R.id.record_status)).getText());
		name(edit).setText("Best Electric");

		// save presses the editor's save and returns the result intent that the MODIFIED and TAG
		// extras are read from.
		Intent result = save(edit);

		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertTrue(result.getBooleanExtra("com.syvora.one23recall.MODIFIED", false));
		Tag tag = result.getParcelableExtra("com.syvora.one23recall.TAG");
		// Opening with category index 0 picks the form's first category, Car, which the result's
		// TAG extra carries back.
		assertEquals("Car", tag.getName());
		assertEquals(1, recordCount());
		Record stored = stored(host, result);
		assertEquals(tag.getId(), stored.getTagId());
		assertEquals("Best Electric", itemOf(stored, 2).getTextData());
	}

	@Test
	public void theTrialRefusesANewRecordWhileOneExists() {
		// The sample record is not deleted here, so this new record would be a second one and the
		// trial refuses it, leaving the count at 1.
		EditCustomForm edit = openNewRecord(host, 0);
		name(edit).setText("Second One");

		save(edit);

		assertEquals(host.getString(R.string.trial_records_restriction), latestMessage());
		assertFalse(edit.isFinishing());
		assertEquals(1, recordCount());
	}

	@Test
	public void theSampleRecordIsEditedAndSavedOverItself() {
		EditCustomForm edit = editSampleRecord(host);
		assertEquals("Ace Plumbing", name(edit).getText().toString());
		name(edit).setText("Ace Plumbing & Heating");

		Intent result = save(edit);

		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals(1, recordCount());
		Record stored = stored(host, result);
		// Editing keeps the record's id 1 instead of inserting a copy, and a field the test never
		// touched, item 5, keeps its stored value.
		assertEquals(1L, stored.getId());
		assertEquals("Ace Plumbing & Heating", itemOf(stored, 2).getTextData());
		assertEquals("the e-mail is kept", "office@aceplumbing.example.com", itemOf(stored, 5).getTextData());
	}

	@Test
	public void anEmptyFormIsNotSaved() {
		// A form of text lines only (the sample form's check boxes and radio buttons never count as empty).
		Form form = new Form();
		// Builds a form with a single text line (property 1000 set to "40") and one category, so
		// the editor can be opened straight from onFormChosen.
		form.setName("Names");
		TextLineItem line = new TextLineItem();
		line.findProperty(1000).setVal("40");
		form.getItems().add(line);
		FormStore.getInstance(host).saveForm(form);
		Tag tag = new Tag(form);
		tag.setName("Default category");
		TagDao.getInstance(host).save(tag);
		// onFormChosen only queues the launch on host; the test takes the queued intent and starts
		// the editor from it.
		ActivityLauncher.onFormChosen(host, form, true);
		EditCustomForm edit = start(EditCustomForm.class, shadowOf(host).getNextStartedActivityForResult().intent);
		EditText input = (EditText) field(edit, 0).findViewById(R.id.fi_text_line);
		// Typing a character and clearing it again leaves the field empty after an edit, so the
		// save is attempted on a changed but empty form.
		input.setText("x");
		input.setText("");

		save(edit);

		assertEquals("You can't save an empty form.", latestMessage());
		assertFalse(edit.isFinishing());
		assertEquals(1, recordCount());
	}

	@Test
	public void cancelLeavesWithoutSaving() {
		EditCustomForm edit = editSampleRecord(host);
		name(edit).setText("Changed");

		edit.findViewById(R.id.cancel_btn).performClick();

		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		// findRecord(1, true) reloads the stored record, whose name still holds the sample value
		// after the cancel.
		assertEquals("Ace Plumbing", itemOf(RecordStore.getInstance(host).findRecord(1, true), 2).getTextData());
	}

	@Test
	public void backOnAnUnchangedRecordJustLeaves() {
		// With no edits, back finishes at once without a dialog, both for a stored record and for
		// an untouched new one.
		EditCustomForm edit = editSampleRecord(host);
		edit.onBackPressed();
		assertTrue(edit.isFinishing());

		EditCustomForm blank = openNewRecord(host, 0);
		blank.onBackPressed();
		assertTrue(blank.isFinishing());
	}

	@Test
	public void backWithChangesAsksSaveDiscardOrCancel() {
		EditCustomForm edit = editSampleRecord(host);
		name(edit).setText("Ace Plumbing Ltd");

		edit.onBackPressed();
		AlertDialog ask = latestDialog();
		assertEquals("The data was changed.", shadowOf(ask).getMessage().toString());
		// The negative button cancels the question: the editor stays open with its edits;
		// idleMainLooper runs the click's posted work before the check.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(edit.isFinishing());

		edit.onBackPressed();
		// The neutral button discards: the editor finishes and the stored name is still the
		// sample's.
		latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(edit.isFinishing());
		assertEquals("Ace Plumbing", itemOf(RecordStore.getInstance(host).findRecord(1, true), 2).getTextData());

		EditCustomForm again = editSampleRecord(host);
		name(again).setText("Ace Plumbing Ltd");
		again.onBackPressed();
		// The positive button saves the change before leaving, with RESULT_OK.
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals("Ace Plumbing Ltd", itemOf(RecordStore.getInstance(host).findRecord(1, true), 2).getTextData());
	}

	@Test
	public void theMenuMovesTheRecordToAnotherCategory() {
		EditCustomForm edit = editSampleRecord(host);
		// Preparing the menu twice checks that a repeated prepare still leaves one item,
		// menu_change_category.
		Menu menu = new RoboMenu(edit);
		edit.onCreateOptionsMenu(menu);
		edit.onPrepareOptionsMenu(menu);
		edit.onPrepareOptionsMenu(menu);
		assertEquals(1, menu.size());

		edit.onOptionsItemSelected(menu.findItem(R.id.menu_change_category));
		AlertDialog pick = latestDialog();
		// The form's categories by name: Car, Health, Home.
		shadowOf(pick).clickOnItem(1);
		// Item 1 of Car, Health, Home is Health, and the category label shows it before anything
		// is saved.
		assertEquals("Health", ((TextView) edit.findViewById(R.id.category)).getText().toString());

		Intent result = save(edit);

		Tag health = result.getParcelableExtra("com.syvora.one23recall.TAG");
		assertEquals("Health", health.getName());
		// The result's TAG extra and the stored record both carry the new category's id.
		assertEquals(health.getId(), RecordStore.getInstance(host).findRecord(1, true).getTagId());
	}
}
