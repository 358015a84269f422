/*
 * Fills in a new record of the sample custom form, saves it and opens it again from the list,
 * covering text lines, text notes, check boxes, radio buttons, a list, static text and a divider.
 * Each test starts from freshSampleDatabase and deletes the sample record before adding its own,
 * so the list holds only the new record when it is reopened. Speech input is faked by catching the
 * recognizer intent and passing back made-up results. Stored values are read with itemOf and shown
 * values with field, using the CustomForms helpers.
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
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Text line, text note, check boxes, radio buttons, list, static text and divider: edit, save, view. */
@RunWith(RobolectricTestRunner.class)
public class TextAndChoiceItemsTest {

	/**
	 * The activity freshSampleDatabase returns; every helper call in these tests uses it as its
	 * starting point.
	 */
	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	/** The sample record is deleted first: the trial takes a new record only while none exists. */
	private EditCustomForm newRecord() {
		deleteSampleRecords(host);
		return openNewRecord(host, 0);
	}

	/** The record just saved, opened again from the list. */
	private ViewCustomForm reopen() {
		return openRecord(openList(host), 0);
	}

	/**
	 * Takes the next activity started for a result, checks that it is a speech recognition request
	 * with request code 1105, and answers it with RESULT_OK and the given phrases as
	 * EXTRA_RESULTS, as a recognizer would.
	 */
	private static void dictate(Activity screen, String... heard) {
		ShadowActivity.IntentForResult speech = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
		assertEquals(1105, speech.requestCode);
		shadowOf(screen).receiveResult(speech.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard))));
	}

	/** The item's check boxes or radio buttons, in order. */
	private static ArrayList<CompoundButton> buttons(View v) {
		// Walks the view tree depth first and collects only CompoundButtons, so check boxes held
		// in nested rows come back in layout order.
		ArrayList<CompoundButton> found = new ArrayList<>();
		if (v instanceof CompoundButton)
			found.add((CompoundButton) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found.addAll(buttons(((ViewGroup) v).getChildAt(i)));
		return found;
	}

	/**
	 * Labels are trimmed because the text of a check box or radio button may hold surrounding
	 * spaces.
	 */
	private static ArrayList<String> checked(View v) {
		ArrayList<String> labels = new ArrayList<>();
		for (CompoundButton b : buttons(v))
			if (b.isChecked())
				labels.add(b.getText().toString().trim());
		return labels;
	}

	@Test
	public void textLineAndTextNoteAreTypedOrDictated() {
		EditCustomForm edit = newRecord();
		// The voice button on the name line starts recognition; the dictated "ace roofing" comes
		// back stored as "Ace roofing", with its first letter raised to upper case.
		field(edit, NAME).findViewById(R.id.fi_voice_btn).performClick();
		dictate(edit, "ace roofing");
		EditText note = (EditText) field(edit, NOTES).findViewById(R.id.fi_text_note);
		Button say = (Button) field(edit, NOTES).findViewById(R.id.fi_text_memo_btn);
		// While the note is empty its button reads as the say-memo label; once the note holds text
		// it reads as the add-to-memo label.
		assertEquals(host.getString(R.string.btn_say_text_memo_label), say.getText());
		note.setText("Gutters");
		assertEquals(host.getString(R.string.btn_add_to_text_memo_label), say.getText());
		say.performClick();
		// Dictating into a note that already holds "Gutters" adds the new phrase on a new line
		// with a capital, which gives "Gutters\nCleaned twice a year".
		dictate(edit, "cleaned twice a year");

		Record stored = stored(host, save(edit));

		assertEquals("Ace roofing", itemOf(stored, 2).getTextData());
		assertEquals("Gutters\nCleaned twice a year", itemOf(stored, 10).getTextData());
		ViewCustomForm view = reopen();
		// The view numbers its fields by what it shows, not by the editor's item constants, so the
		// name is field 1 here.
		assertEquals("Ace roofing", ((TextView) field(view, 1).findViewById(R.id.fi_view_text)).getText());
		// No phones and no e-mails: those items show nothing, so the notes follow the rating and check boxes.
		assertEquals("Gutters\nCleaned twice a year", ((TextView) field(view, 7).findViewById(R.id.fi_view_text)).getText());
	}

	@Test
	public void checkBoxesAreStoredAsTheValuesOfTheCheckedOptions() {
		EditCustomForm edit = newRecord();
		ArrayList<CompoundButton> days = buttons(field(edit, AVAILABLE));
		// The availability item draws seven check boxes, and in a new record none of them is
		// checked.
		assertEquals(7, days.size());
		assertTrue(checked(field(edit, AVAILABLE)).isEmpty());
		// Clicking indices 1 and 3 checks the second and fourth days, which the reopened view
		// lists as Tue and Thu.
		days.get(1).performClick();
		days.get(3).performClick();

		Record stored = stored(host, save(edit));

		// The stored text holds each checked option's value followed by a colon, in option order.
		assertEquals("-1300000000022:-1300000000024:", itemOf(stored, 9).getTextData());
		View shown = field(reopen(), 6);
		assertEquals(Arrays.asList("Tue", "Thu"), checked(shown));
		// In the view screen the check boxes show the stored choice but are disabled.
		assertFalse(buttons(shown).get(0).isEnabled());
	}

	@Test
	public void aRadioButtonIsStoredAsTheValueOfTheChosenOption() {
		EditCustomForm edit = newRecord();
		ArrayList<CompoundButton> rating = buttons(field(edit, RATING));
		// Clicking option 0 and then option 2 leaves only option 2 checked, because the buttons
		// form one radio group.
		rating.get(0).performClick();
		rating.get(2).performClick();
		assertEquals(Arrays.asList("Poor"), checked(field(edit, RATING)));

		Record stored = stored(host, save(edit));

		// A radio item is stored like a check box item, as one option value ending in a colon.
		assertEquals("-1300000000013:", itemOf(stored, 8).getTextData());
		assertEquals(Arrays.asList("Poor"), checked(field(reopen(), 5)));
	}

	@Test
	public void theListIsStoredAsTheValueOfTheChosenEntry() {
		EditCustomForm edit = newRecord();
		Spinner service = (Spinner) field(edit, SERVICE).findViewById(R.id.spinner);
		// The spinner's first entry is a prompt, not an option, so a record where nothing is
		// chosen shows it.
		assertEquals("Select from the following", service.getSelectedItem());
		service.setSelection(4);
		// The selection listener is posted to the main looper, so the looper has to run before
		// save or the choice would not reach the record.
		ShadowLooper.idleMainLooper();

		Record stored = stored(host, save(edit));

		assertEquals("-1300000000004:", itemOf(stored, 3).getTextData());
		Spinner shown = (Spinner) field(reopen(), 2).findViewById(R.id.spinner);
		// Entry 4 in the editor is the option the view spinner later shows as "Dentist".
		assertEquals("Dentist", shown.getSelectedItem());
	}

	@Test
	public void staticTextAndDividerAreDrawnButNotStored() {
		EditCustomForm edit = newRecord();
		String text = "Plumber, dentist, mechanic: keep the people who work for you in one place.";
		assertEquals(text, ((TextView) field(edit, STATIC_TEXT)).getText());
		// The divider is drawn as a view one pixel high.
		assertEquals(1, field(edit, DIVIDER).getLayoutParams().height);
		((EditText) field(edit, NAME).findViewById(R.id.fi_text_line)).setText("Quick Locks");

		Record stored = stored(host, save(edit));

		// The static text and the divider have no stored items, so the saved record holds 10
		// items.
		assertNull(itemOf(stored, 1));
		assertNull(itemOf(stored, 7));
		assertEquals(10, stored.getRecordItems().size());
		assertEquals(text, ((TextView) field(reopen(), STATIC_TEXT)).getText());
	}

	@Test
	public void optionItemsShowTheLabelsOfTheirStoredValues() {
		// The form items are read straight from FormItemStore, with no screen built, and indices
		// 2, 7 and 8 are picked out as the list, the radio group and the check boxes.
		ArrayList items = FormItemStore.getInstance(host).query(new String[] { "1" });
		FormItem service = (FormItem) items.get(2), rating = (FormItem) items.get(7), days = (FormItem) items.get(8);
		Record ace = RecordStore.getInstance(host).findRecord(1, true);

		// getDisplayValue turns stored option values back into labels; for check boxes each label
		// is followed by a semicolon, as in "Mon;Wed;Fri;".
		assertEquals("Plumber", service.getDisplayValue(itemOf(ace, 3)));
		assertEquals("Good", rating.getDisplayValue(itemOf(ace, 8)));
		assertEquals("Mon;Wed;Fri;", days.getDisplayValue(itemOf(ace, 9)));
		// A new RecordItem with no text data gives null for all three kinds, and an empty string
		// gives null for the check boxes as well.
		RecordItem untouched = RecordItem.createForItemMeta(9);
		assertNull(service.getDisplayValue(untouched));
		assertNull(rating.getDisplayValue(untouched));
		assertNull(days.getDisplayValue(untouched));
		RecordItem noneChecked = RecordItem.createForItemMeta(9);
		noneChecked.setTextData("");
		assertNull(days.getDisplayValue(noneChecked));
	}
}
