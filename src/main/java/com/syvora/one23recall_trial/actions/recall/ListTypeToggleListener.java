package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ListTypeToggleListener implements View.OnClickListener {

	@Override
	public final void onClick(final View v) {

		// Any click on the attached view switches between check mode and cost mode.
		ViewList.toggleListType(list);
	}

	ListTypeToggleListener(final ViewList list) {

		super();
		this.list = list;
	}

	final ViewList list;
}
