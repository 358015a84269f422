/*
 * Exercises the UserSettings screen: its check boxes, which write header flags into ConfigFlags as
 * soon as they are clicked, its unit system radio group, and its done button. Its manage buttons
 * start the menu, reminder and alert screens for a result. The reminder and alert screens are
 * built by the test from the captured intents, saved, and their results are passed back through
 * receiveResult, after which the settings screen's summaries show the new values.
 * FreshDatabase.forget runs both before and after each test.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ConfigFlags;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

	@Before
	@After
	public void freshDatabase() throws Exception {
		FreshDatabase.forget();
	}

	@Test
	public void checkBoxesStoreTheHeaderFlagsTheUnitsChoiceIsSavedAndDoneReturnsOk() {
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		assertTrue(settings.tasksTodoBox.isChecked());

		// Each click is stored the moment it is made, before done is pressed; active alerts and
		// tasks to do start checked, so one click turns them off, while missed alerts stays shown
		// until its own box is clicked.
		settings.activeAlertsBox.performClick();
		settings.tasksTodoBox.performClick();
		assertFalse(ConfigFlags.isActiveAlertsShown(settings));
		assertFalse(ConfigFlags.isTasksTodoShown(settings));
		assertTrue(ConfigFlags.isMissedAlertsShown(settings));
		settings.missedAlertsBox.performClick();
		assertFalse(ConfigFlags.isMissedAlertsShown(settings));

		// The radio button with view id 1 selects unit system 1, which UnitSystemPrefs reports
		// back straight away.
		settings.unitsGroup.findViewById(1).performClick();
		assertEquals(1, UnitSystemPrefs.getUnitSystem(settings));

		settings.findViewById(R.id.done_btn).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	@Test
	public void manageButtonsOpenTheirScreensAndAReturnRefreshesTheSummaries() {
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		ShadowActivity shadow = shadowOf(settings);
		TextView reminder = (TextView) settings.findViewById(R.id.reminder_summary);
		TextView alerts = (TextView) settings.findViewById(R.id.alert_summary);
		// With nothing saved, the reminder summary shows 8:00AM and the alert summary says alerts
		// are always raised.
		assertEquals("8:00AM", reminder.getText().toString());
		assertEquals("Always raise alerts", alerts.getText().toString());

		settings.findViewById(R.id.manage_btns_btn).performClick();
		ShadowActivity.IntentForResult menu = shadow.getNextStartedActivityForResult();
		assertEquals(EditMenuSettings.class.getName(), menu.intent.getComponent().getClassName());
		// The menu screen uses the same request code 11007 that Startup uses for UserSettings.
		assertEquals(11007, menu.requestCode);

		settings.findViewById(R.id.manage_reminder_btn).performClick();
		ShadowActivity.IntentForResult time = shadow.getNextStartedActivityForResult();
		assertEquals(TaskReminderSettings.class.getName(), time.intent.getComponent().getClassName());
		// Robolectric never runs the activity it captured, so the reminder screen is built from
		// the captured intent and saved, and its result code and intent are handed back by hand to
		// reach onActivityResult.
		TaskReminderSettings timeScreen = Robolectric.buildActivity(TaskReminderSettings.class, time.intent).setup().get();
		timeScreen.timePicker.setCurrentHour(13);
		timeScreen.timePicker.setCurrentMinute(5);
		timeScreen.findViewById(R.id.save_btn).performClick();
		shadow.receiveResult(time.intent, shadowOf(timeScreen).getResultCode(), shadowOf(timeScreen).getResultIntent());
		// 13:05 is shown in 12-hour form as "1:05PM".
		assertEquals("1:05PM", reminder.getText().toString());

		settings.findViewById(R.id.manage_alerts_btn).performClick();
		ShadowActivity.IntentForResult quiet = shadow.getNextStartedActivityForResult();
		assertEquals(AlertsSettings.class.getName(), quiet.intent.getComponent().getClassName());
		AlertsSettings quietScreen = Robolectric.buildActivity(AlertsSettings.class, quiet.intent).setup().get();
		// The mode with view id 1 turns on the quiet time; the from minute is left untouched,
		// which is why the summary reads 10:00PM, next to 7:30AM for the end.
		quietScreen.alertModeGroup.findViewById(1).performClick();
		quietScreen.fromTimePicker.setCurrentHour(22);
		quietScreen.toTimePicker.setCurrentHour(7);
		quietScreen.toTimePicker.setCurrentMinute(30);
		quietScreen.findViewById(R.id.save_btn).performClick();
		shadow.receiveResult(quiet.intent, shadowOf(quietScreen).getResultCode(), shadowOf(quietScreen).getResultIntent());
		assertEquals("Do not raise alerts \nbetween 10:00PM and 7:30AM", alerts.getText().toString());
	}
}
