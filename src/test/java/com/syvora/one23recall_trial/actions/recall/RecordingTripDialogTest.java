/*
 * Shows that the notice RecordingTripDialog raises on setup cannot be dismissed with the back key,
 * and that only its OK button ends the activity.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecordingTripDialogTest {

	@Test
	public void theNoticeStaysUntilOkClosesIt() {
		RecordingTripDialog notice = Robolectric.buildActivity(RecordingTripDialog.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Pressing back leaves the dialog on screen and the activity running.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		assertFalse(notice.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the OK click posts before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(notice.isFinishing());
	}
}
