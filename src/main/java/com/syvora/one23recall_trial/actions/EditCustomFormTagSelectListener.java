package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

final class EditCustomFormTagSelectListener implements DialogInterface.OnClickListener {

	final EditCustomForm owner;

	EditCustomFormTagSelectListener(EditCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position in the dialog list, so tags must be in the order shown.
		owner.selectedTag = owner.tags.get(which);
		owner.item.setTagId(owner.selectedTag.getId());
		owner.model.setModified(true);
		owner.refreshView();	
	}

}
