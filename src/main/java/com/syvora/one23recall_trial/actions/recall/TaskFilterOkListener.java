/*
 * OK handler for the task filter dialog: it copies the two spinner positions into the task list's
 * filter, then reloads the tasks.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;
import android.widget.Spinner;

final class TaskFilterOkListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		tasks.filter.setDueFilter(dueSpinner.getSelectedItemPosition());
		// The position is shifted down by 2, so position 0 stores -2, position 2 stores 0 and
		// position 4 stores 2.
		tasks.filter.setImportance(importanceSpinner.getSelectedItemPosition() - 2);
		tasks.startLoading();
	}

	TaskFilterOkListener(final ListTasks tasks, final Spinner dueSpinner,
			final Spinner importanceSpinner) {

		super();
		this.tasks = tasks;
		this.dueSpinner = dueSpinner;
		this.importanceSpinner = importanceSpinner;
	}

	private final Spinner dueSpinner;
	final ListTasks tasks;
	private final Spinner importanceSpinner;
}
