/*
 * Click handler that finishes the owning EditCustomForm without saving anything; the clicked view
 * is ignored.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class EditCustomFormFinishListener implements View.OnClickListener {
	
	final EditCustomForm owner;

	EditCustomFormFinishListener(EditCustomForm owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
