/*
 * Save handler for EditFormProperties that runs validateInput first. Only when validation returns
 * true does it store the form, updating an existing one or creating a new one according to
 * isNewForm.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class EditFormPropertiesSaveClick implements View.OnClickListener {
	
	final EditFormProperties editFormProperties;
	
	EditFormPropertiesSaveClick(EditFormProperties editFormProperties) {
		this.editFormProperties = editFormProperties;
	}
	
	@Override
	public final void onClick(View v) {
		if (EditFormProperties.validateInput(editFormProperties)) {
			if (!editFormProperties.isNewForm) {
				EditFormProperties.updateForm(editFormProperties);
			} else {
				EditFormProperties.createForm(editFormProperties);
			}
		}
	}
}
