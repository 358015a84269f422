package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that sets pending action 0 and shows the map options.
 */
final class AddressShowMapClickListener implements View.OnClickListener {
    AddressShowMapClickListener(AddressLocItem this_) {
        item = this_;
    }

	final AddressLocItem item;

	@Override
	public final void onClick(View v) {
		// The action is set before the show call, so a later location result reads the new value.
		item.pendingAction = 0;
		AddressLocItem.showMapOptions(item);
	}
}
