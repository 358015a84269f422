/*
 * Reset handler for the task filter dialog: it replaces the filter with a newly constructed
 * TaskFilter and reloads, which drops the earlier due and importance choices.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.data.TaskFilter;

final class TaskFilterResetListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		tasks.filter = new TaskFilter();
		tasks.startLoading();
	}

	TaskFilterResetListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
