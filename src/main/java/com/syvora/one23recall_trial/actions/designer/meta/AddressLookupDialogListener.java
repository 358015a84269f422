/*
 * Dialog button handler that calls lookupAddress on its item; which is ignored, so every button
 * wired to it acts the same.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;

final class AddressLookupDialogListener implements DialogInterface.OnClickListener {

	final AddressLocItem item;

	AddressLookupDialogListener(AddressLocItem this_) {
		item = this_;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		item.lookupAddress();
	}
}
