/*
 * Finishes the text input activity through finishWithResult whenever its dialog is dismissed,
 * including dismissals caused by cancel or back.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class TextInputDismissListener implements DialogInterface.OnDismissListener {
	final TextInputActivity activity;

	TextInputDismissListener(TextInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		activity.finishWithResult();
	}

}
