package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.dao.ConfigDao;
import com.syvora.one23recall_trial.data.Config;

/**
 * Saves the checkbox state as the string "true" or "false" under ID_SHOW_ACTIVE_ALERTS on every click.
 */
final class ActiveAlertsToggleListener implements android.view.View.OnClickListener {
	final UserSettings owner;

	ActiveAlertsToggleListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		boolean isChecked = owner.activeAlertsBox.isChecked();
		Config c = new Config(Config.ID_SHOW_ACTIVE_ALERTS, "" + isChecked);
		ConfigDao.getInstance(owner).saveConfig(c);
	}
}
