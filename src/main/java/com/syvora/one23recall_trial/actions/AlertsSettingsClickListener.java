/*
 * Opens the alert settings screen from user settings, started for a result with request code
 * 11007.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.view.View;

final class AlertsSettingsClickListener implements
		android.view.View.OnClickListener {
	final UserSettings owner;

	AlertsSettingsClickListener(UserSettings owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent i = new Intent(owner, AlertsSettings.class);
		owner.startActivityForResult(i, 11007);
	}
}
