/*
 * Stores the choices from an address dialog on its AddressLocItem when a dialog button is pressed,
 * then starts the location lookup, so the lookup reads the new values.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.RadioGroup;

final class AddressChoiceDialogListener implements DialogInterface.OnClickListener {
    AddressChoiceDialogListener(AddressLocItem this_, RadioGroup locTypes,
							   String[] locationFlags, RadioGroup flags) {
        item = this_;
        options = locTypes;
        this.flags = locationFlags;
        this.selectedFlagButton = flags;
    }

	final AddressLocItem item;
	private final RadioGroup options;
	private final String[] flags;
	private final RadioGroup selectedFlagButton;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		item.directionsToAddress = options.getCheckedRadioButtonId();
		// Both checked ids are used as values: the type id is stored directly, and the flag id
		// indexes flags, so flag button ids must run from 0 to flags.length - 1.
		item.directionsFlag = flags[selectedFlagButton.getCheckedRadioButtonId()];
		item.startLocationLookup();
	}

}
