/*
 * Click listener that calls finish on the EditItemProperties activity it was constructed with,
 * closing that screen on any click.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class EditItemPropertiesCloseClick implements View.OnClickListener {
	
	final EditItemProperties editItemProperties;
	
	EditItemPropertiesCloseClick(EditItemProperties editItemProperties) {
		this.editItemProperties = editItemProperties;
	}
	
	@Override
	public final void onClick(View v) {
		editItemProperties.finish();
	}
}
