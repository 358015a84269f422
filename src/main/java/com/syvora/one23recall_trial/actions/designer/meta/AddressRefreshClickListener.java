package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that refreshes the address of an AddressLocItem.
 */
final class AddressRefreshClickListener implements View.OnClickListener {
    AddressRefreshClickListener(AddressLocItem this_) {
        item = this_;
    }

	final AddressLocItem item;
	@Override
	public final void onClick(View v) {
		AddressLocItem.refreshAddress(item);
	}

}
