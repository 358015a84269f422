package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

/**
 * Dialog button handler that delegates to EditTag.deleteTag; which button is ignored.
 */
final class EditTagConfirmListener implements DialogInterface.OnClickListener {

	final EditTag owner;
	
	EditTagConfirmListener(EditTag owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditTag.deleteTag(owner);
	}

}
