package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

import com.syvora.one23recall_trial.data.Phone;

/**
 * Click handler that removes one phone entry of a PhoneItem.
 */
final class PhoneRemoveClickListener implements View.OnClickListener {
    PhoneRemoveClickListener(PhoneItem this_, Phone phone) {
        item = this_;
        this.phone = phone;
    }

	final PhoneItem item;
	private final Phone phone;

	@Override
	public final void onClick(View v) {
		// The phone is fixed when the listener is built, one listener per entry.
		PhoneItem.removePhone(item, phone);
	}
}
