/*
 * Click listener that, on any click, asks the DesignForm it was built with to finish by calling
 * finishWithForm.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class DesignFormDoneClick implements View.OnClickListener {
	
	final DesignForm designForm;
	
	DesignFormDoneClick(DesignForm designForm) {
		this.designForm = designForm;
	}
	
	@Override
	public final void onClick(View view) {
		
		designForm.finishWithForm();
	}
}
