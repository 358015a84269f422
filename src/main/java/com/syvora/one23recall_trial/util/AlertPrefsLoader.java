/*
 * Reads the alert settings from the private alerts_prefs store into a ReminderSettings value. Keys
 * that were never written fall back to always on and a window from 23:00 to 6:00.
 */
package com.syvora.one23recall_trial.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AlertPrefsLoader {
	public static ReminderSettings loadAlerts(final Context activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(
				"alerts_prefs", Context.MODE_PRIVATE);
		final boolean always = prefs.getBoolean("always", true);
		final int fromHour = prefs.getInt("from_hour", 23);
		final int fromMin = prefs.getInt("from_min", 0);
		final int toHour = prefs.getInt("to_hour", 6);
		final int toMin = prefs.getInt("to_min", 0);

		return new ReminderSettings(always, fromHour, fromMin, toHour, toMin);
	}
}
