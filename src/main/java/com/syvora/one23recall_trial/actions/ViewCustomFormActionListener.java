package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Forwards a view click to ViewCustomForm.editRecord; holds no state of its own.
 */
final class ViewCustomFormActionListener implements View.OnClickListener {

	final ViewCustomForm owner;

	ViewCustomFormActionListener(ViewCustomForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ViewCustomForm.editRecord(owner);
	}
}
