package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

/**
 * Forwards a click to the static ListFormItems.toggleReorderMode for the given activity.
 */
final class ListFormItemsReorderClick implements View.OnClickListener {
	
	final ListFormItems listFormItems;
	
	ListFormItemsReorderClick(ListFormItems listFormItems) {
		this.listFormItems = listFormItems;
	}
	
	@Override
	public final void onClick(View view) {
		
		ListFormItems.toggleReorderMode(listFormItems);
	}
}
