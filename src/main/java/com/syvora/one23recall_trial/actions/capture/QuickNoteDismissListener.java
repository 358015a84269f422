/*
 * Dialog button handler that only dismisses the dialog whose button was clicked; the button index
 * is ignored.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class QuickNoteDismissListener implements DialogInterface.OnClickListener {
	final QuickNote note;

	QuickNoteDismissListener(QuickNote note) {
		super();
		this.note = note;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
