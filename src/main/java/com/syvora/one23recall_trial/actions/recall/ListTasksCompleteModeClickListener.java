package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListTasksCompleteModeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		// Any click on the attached view switches the mark-completed mode.
		ListTasks.toggleCompleteMode(tasks);
	}

	ListTasksCompleteModeClickListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
