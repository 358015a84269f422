/*
 * Closes the user settings screen through its owner's finishWithResult.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class UserSettingsDoneListener implements android.view.View.OnClickListener {
	final UserSettings owner;

	UserSettingsDoneListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finishWithResult();
	}
}
