/*
 * Click handler that sorts the events by time, then disables the time button and enables the name
 * button, leaving only the other order selectable.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class SortByTimeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		listEvents.sortBy(listEvents.sortByTime);
		listEvents.sortByTimeButton.setEnabled(false);
		listEvents.sortByNameButton.setEnabled(true);
	}

	SortByTimeClickListener(final ListEvents listEvents) {

		super();
		this.listEvents = listEvents;
	}

	private final ListEvents listEvents;
}
