/*
 * Click handler that saves the owning EditCustomForm's data through saveData; the clicked view is
 * ignored.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class EditCustomFormSaveListener implements View.OnClickListener {
	
	final EditCustomForm owner;

	EditCustomFormSaveListener(EditCustomForm owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		EditCustomForm.saveData(owner);
	}
}
