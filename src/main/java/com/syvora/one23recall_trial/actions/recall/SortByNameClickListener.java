/*
 * Sorts the events by name, then enables the time-sort button and disables the name-sort one, so
 * only the other order is offered.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class SortByNameClickListener implements View.OnClickListener {
	SortByNameClickListener(
			ListEvents events) {
		super();
		this.events = events;
	}

	final ListEvents events;
	
	
	@Override
	public final void onClick(View v) {
		events.sortBy(events.sortByName);
		events.sortByTimeButton.setEnabled(true);
		events.sortByNameButton.setEnabled(false);
	}
}
