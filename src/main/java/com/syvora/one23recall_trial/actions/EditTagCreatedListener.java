/*
 * Dialog button handler that passes the owning EditTag and the category_created string resource to
 * onTagCreated, whatever button was pressed.
 */
package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.R;

final class EditTagCreatedListener implements DialogInterface.OnClickListener {

	final EditTag owner;
	
	EditTagCreatedListener(EditTag owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the editor with the created message.
		EditTag.onTagCreated(owner, R.string.category_created);
		
	}

}
