package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ViewListClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View v) {

		// Any click on the attached view opens the add dialog.
		list.showAddDialog();
	}

	ViewListClickListener(final ViewList list) {

		super();
		this.list = list;
	}

	final ViewList list;
}
