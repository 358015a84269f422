/*
 * Click listener that forwards every click to finishWithForm on the ListFormItems activity it
 * holds, ignoring the clicked view.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class ListFormItemsDoneClick implements View.OnClickListener {
	
	final ListFormItems listFormItems;
	
	ListFormItemsDoneClick(ListFormItems listFormItems) {
		this.listFormItems = listFormItems;
	}
	
	@Override
	public final void onClick(View view) {
		
		listFormItems.finishWithForm();
	}
}
