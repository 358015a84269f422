package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

import com.syvora.one23recall_trial.data.Phone;

/**
 * Bound to one Phone; clicking passes that phone's getName() value to PhoneItem.sendSms.
 */
final class PhoneSmsClickListener implements View.OnClickListener {
	
	final PhoneItem item;
	private final Phone phone;
	
	PhoneSmsClickListener(PhoneItem item, Phone phone) {
		this.item = item;
		this.phone = phone;
	}
	
	@Override
	public final void onClick(View v) {
		PhoneItem.sendSms(item, phone.getName());
	}
	
}
