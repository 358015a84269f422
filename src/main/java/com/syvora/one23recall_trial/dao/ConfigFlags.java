package com.syvora.one23recall_trial.dao;

import android.content.Context;

import com.syvora.one23recall_trial.data.Config;

public final class ConfigFlags {

	/**
	 * Each flag reads one app_config row by id. A missing row leaves asBoolean called on null.
	 */
	public static boolean isConfigFlagOne(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_ZERO).asBoolean();
	}

	public static boolean isConfigFlagTwo(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_ONE).asBoolean();
	}

	public static boolean isConfigFlagThree(Context context) {
		return ConfigDao.getInstance(context).findConfig(Config.ID_TWO).asBoolean();
	}

}
