/*
 * Sends verbose and error messages to the Android log, tagged with the class's simple name, only
 * while debugEnabled is true. The flag starts false, and nothing here sets it.
 */
package com.syvora.one23recall_trial.util;

import android.util.Log;

public final class DebugLog {

	private static boolean debugEnabled = false;

	public static void logVerbose(final Class clazz, final String msg) {
		if (debugEnabled) {
			Log.v(clazz.getSimpleName(), msg);
		}
	}

	public static void logError(final Class clazz, final String msg) {
		if (debugEnabled) {
			Log.e(clazz.getSimpleName(), msg);
		}
	}
}
