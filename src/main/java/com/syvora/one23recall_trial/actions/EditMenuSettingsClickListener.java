package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Forwards a view click to EditMenuSettings.saveButtons; the clicked view is ignored.
 */
final class EditMenuSettingsClickListener implements View.OnClickListener {

	final EditMenuSettings owner;

	EditMenuSettingsClickListener(EditMenuSettings owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EditMenuSettings.saveButtons(owner);

	}

}
