package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.RadioGroup;

/**
 * Dialog handler that copies the checked radio id into the item, then shows the map.
 */
final class AddressLocRadioListener implements DialogInterface.OnClickListener {
	
	final AddressLocItem item;
	private final RadioGroup group;
	
	AddressLocRadioListener(AddressLocItem item, RadioGroup group) {
		this.item = item;
		this.group = group;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Set before showOnMap runs; the id is -1 when no button is checked.
		item.directionsToAddress = group.getCheckedRadioButtonId();
		item.showOnMap();
	}
}
