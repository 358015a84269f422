/*
 * Saves a new trip through TripScreen as the home menu starts it, then answers the dialog that
 * asks whether to start at once. Yes starts ViewTrip with the stored trip and a start flag, then
 * finishes. No returns the trip and its tag to the caller as RESULT_OK. The stored trip is read
 * back through ItemDao to check its name and memo.
 */
package com.syvora.one23recall_trial.actions.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.actions.recall.ViewTrip;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TripScreenTest {

	/** Opens the trips entry's "+" as the home menu does, types a memo and saves. */
	private TripScreen saveNewTrip() {
		// A bare activity hosts the menu entry's tag picker and records the TripScreen start.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The trial takes a new trip only while none is stored.
		ItemDao dao = ItemDao.getInstance(host);
		// ItemDao.delete takes the trip's points along
		for (Object trip : dao.findByCategory(6L, null))
			dao.delete(((Item) trip).getId());
		// Category 6 with true opens the tag picker. Its first entry makes the host start
		// TripScreen for result, and that intent builds the screen.
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(6L), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		TripScreen screen = Robolectric.buildActivity(TripScreen.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.text_note)).setText("To the lake");
		screen.findViewById(R.id.save_btn).performClick();
		// Runs what the save posted, so the start question dialog is showing when the helper
		// returns.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	@Test
	public void yesStartsTheSavedTripInViewTrip() {
		TripScreen screen = saveNewTrip();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Done!\nDo you want to start now?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent start = shadowOf(screen).getNextStartedActivity();
		assertEquals(ViewTrip.class.getName(), start.getComponent().getClassName());
		// ViewTrip is told to start the trip through this extra and receives the saved item with
		// its id.
		assertEquals("Go!", start.getStringExtra("com.syvora.one23recall.START_TRIP"));
		Item trip = start.getParcelableExtra("com.syvora.one23recall.ITEM");
		Item stored = ItemDao.getInstance(screen).loadItem(trip.getId());
		// The stored name is "0", while the typed memo goes to the text note.
		assertEquals("0", stored.getName());
		assertEquals("To the lake", stored.getTextNote());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noReturnsTheTripAndItsTag() {
		TripScreen screen = saveNewTrip();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		Item trip = result.getParcelableExtra("com.syvora.one23recall.ITEM");
		// A positive id shows the trip was stored before it was returned.
		assertTrue(trip.getId() > 0);
		assertEquals(trip.getTagId(), ((com.syvora.one23recall_trial.data.Tag) result.getParcelableExtra("com.syvora.one23recall.TAG")).getId());
	}
}
