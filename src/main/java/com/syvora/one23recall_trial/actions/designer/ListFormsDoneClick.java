/*
 * Click listener that calls finishWithResult on its ListForms activity whenever the bound view is
 * clicked.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class ListFormsDoneClick implements View.OnClickListener {
	
	final ListForms listForms;
	
	ListFormsDoneClick(ListForms listForms) {
		this.listForms = listForms;
	}
	
	@Override
	public final void onClick(View view) {
		
		listForms.finishWithResult();
	}
}
