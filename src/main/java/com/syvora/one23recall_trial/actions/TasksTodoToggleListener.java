package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.dao.ConfigDao;
import com.syvora.one23recall_trial.data.Config;

/**
 * Saves the checkbox state as the string "true" or "false" under ID_SHOW_TASKS_TODO on every click.
 */
final class TasksTodoToggleListener implements android.view.View.OnClickListener {
	final UserSettings owner;

	TasksTodoToggleListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		boolean isChecked = owner.tasksTodoBox.isChecked();
		Config c = new Config(Config.ID_SHOW_TASKS_TODO, "" + isChecked);
		ConfigDao.getInstance(owner).saveConfig(c);
	}
}
