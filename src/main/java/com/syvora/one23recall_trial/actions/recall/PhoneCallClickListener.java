/*
 * Click handler bound to a single phone entry: it passes that phone's name, as the value to call,
 * to ViewPerson.callPhone for the given person screen.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

import com.syvora.one23recall_trial.data.Phone;

final class PhoneCallClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		ViewPerson.callPhone(person, phone.getName());
	}

	final ViewPerson person;
	private final Phone phone;

	PhoneCallClickListener(final ViewPerson person, final Phone phone) {

		super();
		this.person = person;
		this.phone = phone;
	}
}
