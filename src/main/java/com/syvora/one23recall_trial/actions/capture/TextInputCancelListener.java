/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog runs
 * before the dialog is dismissed.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class TextInputCancelListener implements DialogInterface.OnClickListener {
	final TextInputActivity activity;

	TextInputCancelListener(TextInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
