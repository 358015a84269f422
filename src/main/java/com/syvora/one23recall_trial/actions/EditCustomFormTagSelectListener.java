/*
 * Applies a tag picked from a dialog list to the form being edited: it stores the tag, copies its
 * id into the record, unlocks editing and redraws the header.
 */
package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.data.Tag;

final class EditCustomFormTagSelectListener implements DialogInterface.OnClickListener {

	final EditCustomForm owner;

	EditCustomFormTagSelectListener(EditCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the chosen row and is used directly as an index into categories, so that list
		// must be in the dialog's item order.
		owner.tag = (Tag) owner.categories.get(which);
		owner.record.setTagId(owner.tag.getId());
		owner.form.setEditable(true);
		owner.refreshHeader();	
	}

}
