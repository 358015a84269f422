/*
 * Stores the checked radio button id as the person's address mode and then shows the person on a
 * map, for whichever dialog button is pressed.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;
import android.widget.RadioGroup;

final class MapOptionDialogOkListener implements DialogInterface.OnClickListener {
	MapOptionDialogOkListener(ViewPerson person, RadioGroup group) {
		super();
		this.person = person;
		this.group = group;
	}

	final ViewPerson person;
	private final RadioGroup group;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		person.addressMode = group.getCheckedRadioButtonId();
		person.showOnMap();
	}
}
