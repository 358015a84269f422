package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that fetches or clears the location of an AddressLocItem.
 */
final class AddressLocationToggleClickListener implements View.OnClickListener {
    AddressLocationToggleClickListener(AddressLocItem this_) {
        item = this_;
    }

	final AddressLocItem item;
	@Override
	public final void onClick(View v) {
		AddressLocItem.toggleLocation(item);
	}

}
