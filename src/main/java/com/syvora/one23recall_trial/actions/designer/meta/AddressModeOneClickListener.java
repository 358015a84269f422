package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that sets address mode 1 and shows it.
 */
final class AddressModeOneClickListener implements View.OnClickListener {
    AddressModeOneClickListener(AddressLocItem this_) {
        item = this_;
    }

	final AddressLocItem item;

	@Override
	public final void onClick(View v) {
		// The mode is set before the show call, so the shown view reads the new value.
		item.pendingAction = 1;
		AddressLocItem.showAddressModeOne(item);
	}
}
