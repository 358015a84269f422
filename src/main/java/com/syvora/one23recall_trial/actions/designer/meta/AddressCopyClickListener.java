package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that writes a fixed address string into property 6.
 */
final class AddressCopyClickListener implements View.OnClickListener {
    AddressCopyClickListener(AddressLocItem this_, String address) {
        item = this_;
        text = address;
    }

	final AddressLocItem item;
	private final String text;

	@Override
	public final void onClick(View v) {
		// The text was captured at construction, so later edits to the source are not picked up.
		item.findProperty(6).setVal(text);
	}
}
