/*
 * On a click of its view, calls ViewPerson.sendSms with the name of the Phone given at
 * construction, for the given person screen.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

import com.syvora.one23recall_trial.data.Phone;

final class SmsClickListener implements View.OnClickListener {
	private final Phone phone;

	SmsClickListener(ViewPerson person, Phone phone) {
		super();
		this.person = person;
		this.phone = phone;
	}

	final ViewPerson person;

	@Override
	public final void onClick(View v) {
		ViewPerson.sendSms(person, phone.getName());
	}
}
