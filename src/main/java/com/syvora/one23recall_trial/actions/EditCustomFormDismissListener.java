/*
 * Dialog button handler that only dismisses the dialog, leaving the owning EditCustomForm open and
 * its data untouched.
 */
package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

final class EditCustomFormDismissListener implements DialogInterface.OnClickListener {

	final EditCustomForm owner;

	EditCustomFormDismissListener(EditCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
