package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListTasksFilterClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		// Any click on the attached view opens the task filter dialog.
		ListTasks.showFilterDialog(tasks);
	}

	ListTasksFilterClickListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
