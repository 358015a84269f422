package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

final class EditTagClearListener implements DialogInterface.OnClickListener {

	final EditTag owner;

	EditTagClearListener(EditTag owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Empties the input, then clears the tag by passing null to clearTag.
		owner.tagInput.setText("");
		EditTag.clearTag(owner, null);
	}

}
