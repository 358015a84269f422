/*
 * Drives the Medication capture screen the way the home menu opens it for entry 7, where the tag
 * picker's first row starts the screen. A save without a name is refused, and a named save with a
 * recorded voice alert is then checked against what the item DAO stores. The setup gives the test
 * fresh sample data and runs AsyncTask work synchronously on the calling thread, so the save has
 * finished once the main looper is idled.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void aMedicationIsSavedWithItsVoiceAlertAndNeedsAName() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(7), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ActivityController<Medication> screen = Robolectric.buildActivity(Medication.class,
				shadowOf(host).getNextStartedActivity()).setup();
		Medication medication = screen.get();
		assertEquals("Medication name", ((EditText) medication.findViewById(R.id.item_name_input)).getHint().toString());
		assertEquals("Add When to Take Meds", ((TextView) medication.findViewById(R.id.schedule_title)
				.findViewById(R.id.fi_view_title)).getText().toString());
		medication.findViewById(R.id.save_btn).performClick();
		assertEquals("Please provide medication name.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) medication.findViewById(R.id.item_name_input)).setText("Aspirin");
		medication.findViewById(R.id.voice_memo_btn).performClick();
		ShadowActivity.IntentForResult record = shadowOf(medication).getNextStartedActivityForResult();
		// The recorder is expected under request code 1106, the same code QuickNoteTest pins for
		// its recorder.
		assertEquals(1106, record.requestCode);
		// The screen is paused, saved and stopped while the recorder is away, and only restarted
		// after the result arrives, so the voice alert must survive a stopped activity and not
		// only a live one.
		screen.pause().saveInstanceState(new Bundle()).stop();
		Uri recording = Uri.parse("content://media/external/audio/media/3");
		// The shadow resolver serves these two bytes for the recording's URI, and the final
		// assertion expects exactly them as the stored voice note.
		shadowOf(medication.getContentResolver()).registerInputStream(recording, new ByteArrayInputStream(new byte[] { 4, 5 }));
		shadowOf(medication).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(recording));
		screen.restart().resume();
		// The button label changes to the play text, with its leading space, once a recording is
		// held.
		assertEquals(" Play Voice Alert", ((Button) medication.findViewById(R.id.voice_memo_btn)).getText().toString());
		medication.findViewById(R.id.save_btn).performClick();
		// Idling runs whatever the save left on the main looper before the DAO is queried.
		ShadowLooper.idleMainLooper();

		Item saved = (Item) ItemDao.getInstance(host).findByCategory(7L, null).get(0);
		assertEquals("Aspirin", saved.getName());
		assertArrayEquals(new byte[] { 4, 5 }, saved.getVoiceNote());
	}
}
