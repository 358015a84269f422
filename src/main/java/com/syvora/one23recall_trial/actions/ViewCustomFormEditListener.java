package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Forwards a view click to ViewCustomForm.editRecord; holds no state of its own.
 */
final class ViewCustomFormEditListener implements View.OnClickListener {

	final ViewCustomForm owner;

	ViewCustomFormEditListener(ViewCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ViewCustomForm.editRecord(owner);
	}
}
