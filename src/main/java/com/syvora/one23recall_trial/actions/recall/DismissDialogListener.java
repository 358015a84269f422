/*
 * Dialog button handler that closes its dialog through dismiss, so, unlike cancel, no cancel
 * listener fires.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		dialogInterface.dismiss();
	}

	DismissDialogListener(final ListTasks tasks) {

		super();
		this.tasks = tasks;
	}

	final ListTasks tasks;
}
