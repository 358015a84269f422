package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class ListTasksDeleteDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		// The button index is ignored; any button wired to this deletes the completed tasks.
		ListTasks.deleteCompletedTasks(tasks);
	}

	ListTasksDeleteDialogListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
