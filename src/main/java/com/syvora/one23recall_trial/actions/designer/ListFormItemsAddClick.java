package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

/**
 * Forwards a click to the static ListFormItems.addItem for the given activity.
 */
final class ListFormItemsAddClick implements View.OnClickListener {
	
	final ListFormItems listFormItems;
	
	ListFormItemsAddClick(ListFormItems listFormItems) {
		this.listFormItems = listFormItems;
	}
	
	@Override
	public final void onClick(View view) {
		
		ListFormItems.addItem(listFormItems);
	}
}
