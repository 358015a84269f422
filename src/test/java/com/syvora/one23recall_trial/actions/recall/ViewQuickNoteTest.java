/*
 * Tests ViewQuickNote against a stored note that has text and a small voice memo. The open helper
 * sends the same extras the quick-note list sends, reloading the item each time and merging any
 * extras the test adds. The tests cover memo playback, editing through QuickNote and receiving its
 * result, confirmed deletion, finishing with Done, and the hidden edit and delete buttons when the
 * note is opened from an alarm.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewQuickNoteTest {

	private Activity host;
	/**
	 * Saved in setUp, so its id is set for every test.
	 */
	private Item stored;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
		stored = new Item(5L, 18L);
		stored.setTextNote("Call the plumber");
		// Gives the note a voice memo, so the play button has something to play.
		stored.loadVoiceNote(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		ItemDao.getInstance(host).saveItem(stored);
	}

	/** Opens the note as the quick-note list does on a tap. */
	private ViewQuickNote open(Intent extra) {
		Intent intent = new Intent(host, ViewQuickNote.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(host).getTagById(18L))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(host).findCategory(5L))
				.putExtra("com.syvora.one23recall.ITEM", ItemDao.getInstance(host).loadItem(stored.getId()));
		// Extras added here come after the standard ones, so a matching key overrides them.
		if (extra != null)
			intent.putExtras(extra);
		return Robolectric.buildActivity(ViewQuickNote.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void viewShowsTheNoteAndPlaysItsVoiceMemo() {
		// Every source reports a 500 ms duration, so playback ends within emulated time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ViewQuickNote view = open(null);

		assertEquals("Call the plumber", text(view, R.id.text_note_view));
		// The category shown is the name of sample category 5.
		assertEquals("Ideas", text(view, R.id.category));
		assertTrue(text(view, R.id.record_status).startsWith("Created "));
		Button play = view.findViewById(R.id.voice_memo_btn);
		assertTrue(play.isEnabled());

		play.performClick();
		Dialog playing = ShadowDialog.getLatestDialog();
		assertTrue(playing.isShowing());
		assertEquals(view.getString(R.string.playing_voice_memo),
				shadowOf((AlertDialog) playing).getMessage().toString());
		// One second passes the 500 ms duration, and the playing dialog closes when playback
		// completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(playing.isShowing());
	}

	@Test
	public void editOpensTheCaptureScreenAndTheViewShowsTheSavedNote() {
		ViewQuickNote view = open(null);

		view.findViewById(R.id.edit_btn).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(QuickNote.class.getName(), edit.intent.getComponent().getClassName());
		// Edit starts QuickNote for result with request code 1004.
		assertEquals(1004, edit.requestCode);
		Parcel p = Parcel.obtain(); // the host delivers the intent parcelled
		edit.intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(p);
		// The parcelled round trip leaves the extras unreadable until a class loader that knows
		// Item is set.
		delivered.setExtrasClassLoader(Item.class.getClassLoader());
		p.recycle();
		QuickNote note = Robolectric.buildActivity(QuickNote.class, delivered).setup().get();
		((EditText) note.findViewById(R.id.text_note)).setText("Call the electrician");
		note.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
		// QuickNote's result code and intent are handed back to the view, as the host would do on
		// return.
		shadowOf(view).receiveResult(edit.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

		assertEquals("Call the electrician", text(view, R.id.text_note_view));
		Item saved = ItemDao.getInstance(view).loadItem(stored.getId());
		assertEquals("Call the electrician", saved.getTextNote());
		// The edit is saved with the device's default time zone id.
		assertEquals(TimeZone.getDefault().getID(), saved.getTimeZoneId());
	}

	@Test
	public void deleteAsksThenRemovesTheNote() {
		ViewQuickNote view = open(null);

		view.findViewById(R.id.delete_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // No
		ShadowLooper.idleMainLooper();
		assertFalse(view.isFinishing());
		// Declining leaves both the screen and the stored note in place.
		assertTrue(ItemDao.getInstance(view).loadItem(stored.getId()) != null);

		view.findViewById(R.id.delete_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Yes
		ShadowLooper.idleMainLooper();

		assertNull(ItemDao.getInstance(view).loadItem(stored.getId()));
		assertEquals("Record has been deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		// A confirmed delete removes the row, shows a toast, sets RESULT_OK and finishes.
		assertTrue(view.isFinishing());
	}

	@Test
	public void doneReturnsAndAnAlarmOpeningHidesEditAndDelete() {
		ViewQuickNote view = open(null);
		view.findViewById(R.id.done_btn).performClick();
		// Done only returns RESULT_OK and finishes. It changes nothing in the store.
		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		assertTrue(view.isFinishing());

		// The ALARM extra is merged over the standard extras for a second, separate screen.
		ViewQuickNote fromAlarm = open(new Intent().putExtra("com.syvora.one23recall.ALARM", "1"));
		assertEquals(View.GONE, fromAlarm.findViewById(R.id.edit_btn).getVisibility());
		assertEquals(View.GONE, fromAlarm.findViewById(R.id.delete_btn).getVisibility());
	}
}
