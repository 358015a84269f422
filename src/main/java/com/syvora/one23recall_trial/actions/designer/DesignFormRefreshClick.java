package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

/**
 * Forwards a click to openItemList on the given DesignForm.
 */
final class DesignFormRefreshClick implements View.OnClickListener {
	
	final DesignForm designForm;
	
	DesignFormRefreshClick(DesignForm designForm) {
		this.designForm = designForm;
	}
	
	@Override
	public final void onClick(View view) {
		
		designForm.openItemList();
	}
}
