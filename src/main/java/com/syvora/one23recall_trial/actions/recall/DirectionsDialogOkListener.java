package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;
import android.widget.RadioGroup;

final class DirectionsDialogOkListener implements DialogInterface.OnClickListener {
	DirectionsDialogOkListener(ViewPerson person, RadioGroup destinationGroup, String[] travelModes, RadioGroup travelModeGroup) {
		super();
		this.person = person;
		this.destinationGroup = destinationGroup;
		this.travelModes = travelModes;
		this.travelModeGroup = travelModeGroup;
	}

	final ViewPerson person;
	
	private final RadioGroup destinationGroup;
	private final String[] travelModes;
	private final RadioGroup travelModeGroup;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		person.addressMode = destinationGroup.getCheckedRadioButtonId();
		// The checked view id is used as an index into travelModes. Ids must run from 0 to
		// travelModes.length-1, and no selection (-1) throws.
		person.travelMode = travelModes[travelModeGroup.getCheckedRadioButtonId()];
		// Both modes are set before the search reads them.
		ViewPerson.findLocation(person);
	}
}
