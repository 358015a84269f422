package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.dao.ConfigDao;
import com.syvora.one23recall_trial.data.Config;

/**
 * Saves the checkbox state as the string "true" or "false" under ID_SHOW_MISSED_ALERTS on every click.
 */
final class MissedAlertsToggleListener implements android.view.View.OnClickListener {
	final UserSettings owner;

	MissedAlertsToggleListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		boolean isChecked = owner.missedAlertsBox.isChecked();
		Config c = new Config(Config.ID_SHOW_MISSED_ALERTS, "" + isChecked);
		ConfigDao.getInstance(owner).saveConfig(c);
	}
}
