/*
 * Dialog button handler that only cancels the dialog. It keeps a PhoneItem reference that onClick
 * does not use.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;

final class PhoneDialogCancelListener implements DialogInterface.OnClickListener {
	
	final PhoneItem item;
	
	PhoneDialogCancelListener(PhoneItem item) {
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();				
	}
	
}
