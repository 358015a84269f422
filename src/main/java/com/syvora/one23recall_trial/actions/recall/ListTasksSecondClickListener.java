package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListTasksSecondClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		// Any click on the attached view switches the mark-completed mode.
		ListTasks.toggleCompleteMode(tasks);
	}

	ListTasksSecondClickListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
