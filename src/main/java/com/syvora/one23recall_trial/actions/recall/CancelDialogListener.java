/*
 * Dialog button handler that closes its dialog through cancel, so any cancel listener set on that
 * dialog also runs.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		dialogInterface.cancel();
	}

	CancelDialogListener(final ViewList list) {

		super();
		this.list = list;
	}

	final ViewList list;
}
