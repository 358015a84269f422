/*
 * Checks the alerts screen: its radio group turns the time pickers on and off, Save stores the
 * choice where AlertPrefsLoader reads it back, and Cancel leaves the preferences untouched.
 */
package com.syvora.one23recall_trial.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.AlertPrefsLoader;
import com.syvora.one23recall_trial.util.ReminderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertsSettingsTest {

	@Test
	public void aQuietTimeIsSavedAndAlwaysTurnsItOffAgain() {
		AlertsSettings screen = Robolectric.buildActivity(AlertsSettings.class).setup().get();
		// The two radio buttons carry the view ids 0 and 1. With nothing saved, button 0 is
		// checked and the pickers are off.
		assertEquals(0, screen.alertModeGroup.getCheckedRadioButtonId());
		assertFalse(screen.fromTimePicker.isEnabled());

		// Button 1 enables the pickers. The save that follows stores a quiet time starting at
		// 22:15 and ending at hour 7, with "always" false.
		screen.alertModeGroup.findViewById(1).performClick();
		assertTrue(screen.fromTimePicker.isEnabled());
		screen.fromTimePicker.setCurrentHour(22);
		screen.fromTimePicker.setCurrentMinute(15);
		screen.toTimePicker.setCurrentHour(7);
		screen.findViewById(R.id.save_btn).performClick();

		ReminderSettings saved = AlertPrefsLoader.loadAlerts(screen);
		assertFalse(saved.isAlways());
		assertEquals(22, saved.getFromHour());
		assertEquals(15, saved.getFromMinute());
		assertEquals(7, saved.getToHour());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// A second screen loads the saved values, so button 1 and hour 22 appear again.
		screen = Robolectric.buildActivity(AlertsSettings.class).setup().get();
		assertEquals(1, screen.alertModeGroup.getCheckedRadioButtonId());
		assertEquals(22, screen.fromTimePicker.getCurrentHour().intValue());
		// Switching back to button 0 disables the pickers, and saving turns "always" back on.
		screen.alertModeGroup.findViewById(0).performClick();
		assertFalse(screen.toTimePicker.isEnabled());
		screen.findViewById(R.id.save_btn).performClick();
		assertTrue(AlertPrefsLoader.loadAlerts(screen).isAlways());
	}

	@Test
	public void cancelReturnsWithoutSaving() {
		AlertsSettings screen = Robolectric.buildActivity(AlertsSettings.class).setup().get();
		screen.alertModeGroup.findViewById(1).performClick();
		screen.findViewById(R.id.cancel_btn).performClick();

		assertTrue(screen.isFinishing());
		// Cancel writes nothing, so the "always" key is still absent.
		assertFalse(screen.getSharedPreferences("alerts_prefs", 0).contains("always"));
	}
}
