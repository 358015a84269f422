/*
 * Turns three app_config rows into booleans, each fetched by its fixed id through ConfigDao and
 * read with asBoolean; the row must exist, since findConfig returns null when none matches.
 */
package com.syvora.one23recall_trial.dao;

import android.content.Context;

import com.syvora.one23recall_trial.data.Config;

public final class ConfigFlags {

	public static boolean isActiveAlertsShown(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_SHOW_ACTIVE_ALERTS).asBoolean();
	}

	public static boolean isTasksTodoShown(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_SHOW_TASKS_TODO).asBoolean();
	}

	public static boolean isMissedAlertsShown(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_SHOW_MISSED_ALERTS).asBoolean();
	}

}
