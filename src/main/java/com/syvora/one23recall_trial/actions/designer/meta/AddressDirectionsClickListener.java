package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that sets pending action 1 and shows the directions options.
 */
final class AddressDirectionsClickListener implements View.OnClickListener {
    AddressDirectionsClickListener(AddressLocItem this_) {
        item = this_;
    }

	final AddressLocItem item;

	@Override
	public final void onClick(View v) {
		// The action is set before the show call, so a later location result reads the new value.
		item.pendingAction = 1;
		AddressLocItem.showDirectionsOptions(item);
	}
}
