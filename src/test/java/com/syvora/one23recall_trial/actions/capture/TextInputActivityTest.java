/*
 * Checks TextInputActivity as a list screen opens it to edit an entry. It shows a dialog titled
 * for a list item, holding the current text and a say button; speech replaces the text, Done
 * returns the trimmed text with a capital first letter, and Cancel returns nothing. Each test
 * builds the list screen, adds "Milk", taps its text and starts TextInputActivity with the intent
 * that tap started for result. The first test also feeds the returned intent back to the list
 * screen to show the entry renamed.
 */
package com.syvora.one23recall_trial.actions.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.FreshDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextInputActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
	}

	/** A list with the entry "Milk", whose text is tapped to edit it: the text input as ListScreen opens it. */
	private static ShadowActivity.IntentForResult editMilk(ListScreen screen) {
		ListScreenTest.addEntry(screen, "Milk");
		screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.row_text_1).performClick();
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	@Test
	public void editedEntryIsShownSpokenAndReturnedTrimmedOnDone() {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "speech.recognizer.Listen";
		// Registers an activity for the speech action, so that a package manager query for
		// recognition finds one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		ListScreen screen = ListScreenTest.openNewList();
		ShadowActivity.IntentForResult edit = editMilk(screen);

		TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, edit.intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("List Item", shadowOf(dialog).getTitle());
		EditText text = (EditText) dialog.findViewById(R.id.edit_text);
		assertEquals("Milk", text.getText().toString());
		Button say = (Button) dialog.findViewById(R.id.say_text_btn);
		assertEquals("Say List Item", say.getText().toString());

		say.performClick();
		ShadowActivity.IntentForResult speech = shadowOf(input).getNextStartedActivityForResult();
		assertEquals(1100, speech.requestCode);
		// The recognised "oat milk  " ends in spaces; the result below shows they are trimmed and
		// the first letter is raised.
		shadowOf(input).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("oat milk  "))));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(input.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		Intent result = shadowOf(input).getResultIntent();
		assertEquals("Oat milk", result.getStringExtra(TextInputActivity.inputTextExtra));
		// Delivering the result under the edit's own request code lets the list screen replace the
		// entry it opened.
		shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, result);
		assertEquals("[Oat milk:1]", ListScreenTest.names(screen.item));
	}

	@Test
	public void cancelReturnsNothing() {
		ShadowActivity.IntentForResult edit = editMilk(ListScreenTest.openNewList());
		TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, edit.intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edit_text)).setText("Bread");

		// The text typed before cancelling is dropped: the result is RESULT_CANCELED with no
		// intent.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(input.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
		assertNull(shadowOf(input).getResultIntent());
	}
}
