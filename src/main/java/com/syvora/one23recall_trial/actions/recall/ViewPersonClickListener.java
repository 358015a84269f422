package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ViewPersonClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		// Any click on the attached view starts editing the shown person.
		person.editPerson();
	}

	ViewPersonClickListener(final ViewPerson person) {

		super();
		this.person = person;
	}

	final ViewPerson person;
}
