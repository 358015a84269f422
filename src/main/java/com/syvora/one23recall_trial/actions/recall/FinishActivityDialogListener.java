/*
 * Dialog button handler that finishes the RecordingTripDialog activity it was built with, which
 * closes that whole screen and not only the dialog.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class FinishActivityDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		activity.finish();
	}

	FinishActivityDialogListener(final RecordingTripDialog activity) {

		super();
		this.activity = activity;
	}

	final RecordingTripDialog activity;
}
