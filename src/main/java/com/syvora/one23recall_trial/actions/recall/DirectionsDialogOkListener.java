package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;
import android.widget.RadioGroup;

final class DirectionsDialogOkListener implements DialogInterface.OnClickListener {
	DirectionsDialogOkListener(ViewPerson person, RadioGroup typeGroup, String[] items, RadioGroup itemGroup) {
		super();
		this.person = person;
		this.typeGroup = typeGroup;
		this.names = items;
		this.nameGroup = itemGroup;
	}

	final ViewPerson person;
	
	private final RadioGroup typeGroup;
	private final String[] names;
	private final RadioGroup nameGroup;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		person.addressMode = typeGroup.getCheckedRadioButtonId();
		// The checked view id is used as an index into names. Ids must run from 0 to
		// names.length-1, and no selection (-1) throws.
		person.travelMode = names[nameGroup.getCheckedRadioButtonId()];
		// Both modes are set before the search reads them.
		ViewPerson.findLocation(person);
	}
}
