/*
 * Covers the QuickNote capture screen for category 5. A new note that is typed, dictated and
 * recorded is saved and returned to the caller, while the trial limit and an empty note are
 * refused. Back offers save, discard or cancel, and on a stored note the menu changes the tag and
 * clears the text memo. openNewNote reaches the screen the way the home menu does, and notes()
 * reads the category's records from the DAO so each test can count what was stored.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.EditTag;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickNoteTest {

	/**
	 * The home activity that the menu launches from, set anew for each test.
	 */
	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
	}

	/** The home "+" of Quick Notes: the tag picker, then QuickNote for the picked tag. */
	private QuickNote openNewNote(int tagIndex) {
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(5), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tagIndex);
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// Request code 1004 is pinned here, so a change in how the menu starts the screen fails
		// every test that opens a note.
		assertEquals(1004, started.requestCode);
		return Robolectric.buildActivity(QuickNote.class, started.intent).setup().get();
	}

	private static List notes(Activity a) {
		// Returns a raw List of the stored category-5 items; callers cast its entries to Item.
		return ItemDao.getInstance(a).findByCategory(5L, null);
	}

	private static String lastMessage() {
		// Reads the latest dialog even if it was dismissed, so call it only right after the action
		// that shows the message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void newNoteTypedDictatedAndRecordedIsSavedAndReturned() {
		ResolveInfo speech = new ResolveInfo();
		speech.activityInfo = new ActivityInfo();
		speech.activityInfo.packageName = "speech.app";
		speech.activityInfo.name = "Recognizer";
		// Registering a match for ACTION_RECOGNIZE_SPEECH makes the package manager report a
		// speech app for that intent before the note screen is created.
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), speech);
		QuickNote note = openNewNote(1); // Ideas
		((EditText) note.findViewById(R.id.text_note)).setText("Buy milk");

		note.findViewById(R.id.item_text_note_speak_btn).performClick();
		ShadowActivity.IntentForResult listen = shadowOf(note).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
		assertEquals(1105, listen.requestCode);
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList("and bread")));
		// The dictated words join the typed text on a new line with their first letter raised:
		// "Buy milk" and "and bread" give "Buy milk\nAnd bread".
		shadowOf(note).receiveResult(listen.intent, Activity.RESULT_OK, heard);

		note.findViewById(R.id.voice_memo_btn).performClick();
		ShadowActivity.IntentForResult record = shadowOf(note).getNextStartedActivityForResult();
		assertEquals("android.provider.MediaStore.RECORD_SOUND", record.intent.getAction());
		assertEquals(1106, record.requestCode);
		Uri recording = Uri.parse("content://media/external/audio/media/7");
		byte[] sound = { 1, 2, 3, 4 };
		// The shadow resolver serves these four bytes for the recording URI, and the stored voice
		// note must equal them.
		shadowOf(note.getContentResolver()).registerInputStream(recording, new ByteArrayInputStream(sound));
		shadowOf(note).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(recording));

		note.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(note.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
		Intent result = shadowOf(note).getResultIntent();
		// The result carries the picked tag and the item; tag index 1 is Ideas, which is stored as
		// tag id 18.
		assertEquals("Ideas", ((Tag) result.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
		Item returned = result.getParcelableExtra("com.syvora.one23recall.ITEM");
		Item stored = ItemDao.getInstance(note).loadItem(returned.getId());
		assertEquals("Buy milk\nAnd bread", stored.getTextNote());
		assertArrayEquals(sound, stored.getVoiceNote());
		assertEquals(18L, stored.getTagId());
	}

	@Test
	public void trialRefusesANewNoteOnceTheCategoryHoldsOne() {
		// A single note already in category 5 is enough to reach the trial limit.
		ItemDao.getInstance(host).saveItem(new Item(5L, 17L));
		QuickNote note = openNewNote(0);
		((EditText) note.findViewById(R.id.text_note)).setText("Second note");

		note.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(note.getString(R.string.trial_records_restriction), lastMessage());
		assertFalse(note.isFinishing());
		// The count stays at the one note saved earlier, so the refused save wrote nothing.
		assertEquals(1, notes(note).size());
	}

	@Test
	public void noteWithoutTextOrVoiceIsRefused() {
		QuickNote note = openNewNote(0);

		note.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(note.getString(R.string.quick_note_is_invalid), lastMessage());
		assertFalse(note.isFinishing());
		assertTrue(notes(note).isEmpty());
	}

	@Test
	public void backWithChangesAsksToSaveDiscardOrCancel() {
		QuickNote note = openNewNote(0);
		((EditText) note.findViewById(R.id.text_note)).setText("Changed");

		note.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel closes the question and keeps both the screen and its edits.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Cancel
		ShadowLooper.idleMainLooper();
		assertFalse(note.isFinishing());

		note.onBackPressed();
		// Discard finishes the screen without storing anything, as the empty category list then
		// shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Discard
		ShadowLooper.idleMainLooper();
		assertTrue(note.isFinishing());
		assertTrue(notes(note).isEmpty());

		// A fresh screen is needed because the first one is already finishing.
		QuickNote other = openNewNote(0);
		((EditText) other.findViewById(R.id.text_note)).setText("Kept");
		other.onBackPressed();
		// Save from the Back question stores the note and sets RESULT_OK, just as the Save button
		// does.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Save
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
		assertEquals("Kept", ((Item) notes(other).get(0)).getTextNote());
	}

	@Test
	public void menuChangesTheCategoryOpensNewCategoryAndClearsTheTextMemo() {
		Item stored = new Item(5L, 17L);
		stored.setTextNote("Old text");
		// The one-byte voice note keeps the note from being empty once its text memo is cleared,
		// so the final save is not refused.
		stored.loadVoiceNote(new ByteArrayInputStream(new byte[] { 9 }));
		ItemDao.getInstance(host).saveItem(stored);
		// The edit intent carries tag 17, category 5 and the stored item reloaded by id, so
		// QuickNote opens on the existing record.
		Intent edit = new Intent(host, QuickNote.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(host).getTagById(17L))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(host).findCategory(5L))
				.putExtra("com.syvora.one23recall.ITEM", ItemDao.getInstance(host).loadItem(stored.getId()));
		QuickNote note = Robolectric.buildActivity(QuickNote.class, edit).setup().get();

		shadowOf(note).clickMenuItem(R.id.menu_change_category);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // New category
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult newTag = shadowOf(note).getNextStartedActivityForResult();
		assertEquals(EditTag.class.getName(), newTag.intent.getComponent().getClassName());
		assertEquals(1000, newTag.requestCode);
		CategoryRec rec = newTag.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals(5L, rec.getId());

		shadowOf(note).clickMenuItem(R.id.menu_change_category);
		// Row 2 of the picker is Work; the category label shows it at once, and the save stores it
		// as tag id 19.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Work
		assertEquals("Work", ((android.widget.TextView) note.findViewById(R.id.category)).getText().toString());
		shadowOf(note).clickMenuItem(R.id.menu_clear_text_memo);
		note.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		Item saved = ItemDao.getInstance(note).loadItem(stored.getId());
		assertEquals(19L, saved.getTagId());
		assertTrue(saved.getTextNote() == null || saved.getTextNote().isEmpty());
		// There is still one note, so the edit updated the stored record instead of adding
		// another.
		assertEquals(1, notes(note).size());
	}
}
