/*
 * Saves and loads the chosen unit system as an int in the private unit_system_prefs store,
 * defaulting to 0. unitNames holds two display labels, and the stored int is not checked against
 * its length.
 */
package com.syvora.one23recall_trial.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class UnitSystemPrefs {
	private static final String UNIT_SYSTEM = "unit_system";

	public static final CharSequence[] unitNames = { "Metric", "US units" };

	public static int getUnitSystem(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"unit_system_prefs", Context.MODE_PRIVATE);
		return prefs.getInt(UNIT_SYSTEM, 0);
	}

	public static void setUnitSystem(final Context context, final int unitSystem) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"unit_system_prefs", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(UNIT_SYSTEM, unitSystem);
		// commit writes synchronously, so getUnitSystem returns the new value right away.
		editor.commit();
	}
}
