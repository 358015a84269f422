/*
 * Dialog button handler that dismisses the dialog first and then saves the owning EditCustomForm's
 * data; which button was pressed is ignored.
 */
package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

final class EditCustomFormConfirmListener implements DialogInterface.OnClickListener {

	final EditCustomForm owner;

	EditCustomFormConfirmListener(EditCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		EditCustomForm.saveData(owner);
	}

}
