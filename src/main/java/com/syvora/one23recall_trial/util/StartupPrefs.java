/*
 * Keeps two startup flags in the private startup_prefs store: one under the key deleted and one
 * under SHOW_PF_NOTE. The setters write only true and nothing here clears either flag, so once set
 * they stay set. The getters return false while a flag is unset.
 */
package com.syvora.one23recall_trial.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class StartupPrefs {
	public static void setDeleted(final Context context){
        final SharedPreferences prefs = context.getSharedPreferences(
                "startup_prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("deleted", true);

        // commit writes synchronously, so isDeleted returns true immediately afterwards.
        editor.commit();
    }
	public static void setPfNoteShown(final Context context){
        final SharedPreferences prefs = context.getSharedPreferences(
                "startup_prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("SHOW_PF_NOTE", true);

        // The key SHOW_PF_NOTE is written with true here and read by isPfNoteShown.
        editor.commit();
    }
	
	public static boolean isPfNoteShown(final Context context){
        final SharedPreferences prefs = context.getSharedPreferences(
                "startup_prefs", Context.MODE_PRIVATE);

       return prefs.getBoolean("SHOW_PF_NOTE", false);
    }
	
	public static boolean isDeleted(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"startup_prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("deleted", false);
	}
}
