/*
 * Click listener that calls finish on the EditFormProperties activity it holds, so any click
 * closes that screen; the clicked view is ignored.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class EditFormPropertiesCloseClick implements View.OnClickListener {
	
	final EditFormProperties editFormProperties;
	
	EditFormPropertiesCloseClick(EditFormProperties editFormProperties) {
		this.editFormProperties = editFormProperties;
	}
	
	@Override
	public final void onClick(View v) {
		editFormProperties.finish();
	}
}
