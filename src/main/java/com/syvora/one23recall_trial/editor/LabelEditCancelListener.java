/*
 * Closes the custom label dialog without touching the email, so its label stays the type name set
 * just before.
 */
package com.syvora.one23recall_trial.editor;

import android.content.DialogInterface;

final class LabelEditCancelListener implements DialogInterface.OnClickListener {
	final EmailsField owner;
	
	LabelEditCancelListener(EmailsField owner){
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}           		
}
