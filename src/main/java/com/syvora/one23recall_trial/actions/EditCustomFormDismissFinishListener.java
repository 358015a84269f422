/*
 * Dialog button handler that dismisses the dialog and then finishes the owning EditCustomForm
 * screen, whichever button was pressed.
 */
package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

final class EditCustomFormDismissFinishListener implements DialogInterface.OnClickListener {

	final EditCustomForm owner;

	EditCustomFormDismissFinishListener(EditCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finish();
	}

}
