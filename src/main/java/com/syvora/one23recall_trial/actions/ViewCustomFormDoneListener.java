package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that forwards to the owning ViewCustomForm's finishWithResult.
 */
final class ViewCustomFormDoneListener implements View.OnClickListener {
	
	final ViewCustomForm owner;

	ViewCustomFormDoneListener(ViewCustomForm owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finishWithResult();
	}
}
