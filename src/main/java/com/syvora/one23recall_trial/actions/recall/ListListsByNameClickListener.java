/*
 * Click handler that re-sorts the lists by name, then disables the name button and enables the
 * time button, so only the other order can be picked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListListsByNameClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		ListLists.sortBy(lists, lists.sortByName);
		lists.sortByTimeButton.setEnabled(true);
		lists.sortByNameButton.setEnabled(false);
	}

	ListListsByNameClickListener(final ListLists lists) {

		super();
		this.lists = lists;
	}

	final ListLists lists;
}
