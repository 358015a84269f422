/*
 * Stores the checked radio button's view id as the unit system; when nothing is checked, that id
 * is -1.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.util.UnitSystemPrefs;

final class UnitSystemSelectListener implements
		android.view.View.OnClickListener {
	final UserSettings owner;

	UnitSystemSelectListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		UnitSystemPrefs.setUnitSystem(owner, owner.unitsGroup.getCheckedRadioButtonId());
	}
}
