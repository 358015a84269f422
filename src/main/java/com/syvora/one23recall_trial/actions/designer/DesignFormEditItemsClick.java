/*
 * Click listener that forwards every click to openItemList on the DesignForm passed to its
 * constructor, ignoring the clicked view.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class DesignFormEditItemsClick implements View.OnClickListener {
	
	final DesignForm designForm;
	
	DesignFormEditItemsClick(DesignForm designForm) {
		this.designForm = designForm;
	}
	
	@Override
	public final void onClick(View view) {
		
		designForm.openItemList();
	}
}
