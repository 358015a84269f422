/*
 * Click handler that re-sorts the lists by time, then disables the time button and enables the
 * name button, so only the other order can be picked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListListsByTimeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		ListLists.sortBy(lists, lists.sortByTime);
		lists.sortByTimeButton.setEnabled(false);
		lists.sortByNameButton.setEnabled(true);
	}

	ListListsByTimeClickListener(final ListLists lists) {

		super();
		this.lists = lists;
	}

	final ListLists lists;
}
