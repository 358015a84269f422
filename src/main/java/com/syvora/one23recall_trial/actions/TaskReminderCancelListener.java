package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Cancelling is done entirely by the owning settings screen.
 */
final class TaskReminderCancelListener implements
		android.view.View.OnClickListener {
	final TaskReminderSettings owner;

	TaskReminderCancelListener(TaskReminderSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finishWithResult();
	}
}
