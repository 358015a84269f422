/*
 * Opens the menu editing screen from user settings, using the same request code 11007 as the alert
 * and reminder settings launches.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.view.View;

final class EditMenuClickListener implements
		android.view.View.OnClickListener {
	final UserSettings owner;

	EditMenuClickListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent i = new Intent(owner, EditMenuSettings.class);
		owner.startActivityForResult(i, 11007);

	}
}
