package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class PhoneActionClickListener implements View.OnClickListener {
	
	final PhoneItem item;
	
	PhoneActionClickListener(PhoneItem item) {
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// Adds a phone through PhoneItem's static helper.
		PhoneItem.addPhone(item);
	}
	
}
