/*
 * Saves the task reminder settings and closes the screen through the static saveAndFinish on its
 * owner.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class TaskReminderSaveListener implements
		android.view.View.OnClickListener {
	final TaskReminderSettings owner;

	TaskReminderSaveListener(TaskReminderSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		TaskReminderSettings.saveAndFinish(owner);
	}
}
