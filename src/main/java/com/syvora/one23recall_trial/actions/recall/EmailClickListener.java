/*
 * On a click of its view, calls ViewPerson.sendEmail with the name of the Email given at
 * construction, for the given person screen.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

import com.syvora.one23recall_trial.data.Email;

final class EmailClickListener implements View.OnClickListener {
	private final Email email;

	EmailClickListener(ViewPerson person, Email email) {
		super();
		this.person = person;
		this.email = email;
	}

	final ViewPerson person;

	@Override
	public final void onClick(View v) {
		ViewPerson.sendEmail(person, email.getName());
	}
}
