package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class PhoneAddClickListener implements View.OnClickListener {
	
	final PhoneItem item;
	
	PhoneAddClickListener(PhoneItem item) {
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// Adds a phone through PhoneItem's static helper.
		PhoneItem.addPhone(item);
	}
	
}
