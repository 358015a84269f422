/*
 * Opens the missed alerts list; it is bound only while the missed-alerts button is visible in the
 * main menu header.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.view.View;

final class MissedAlertsClickListener implements View.OnClickListener {
	final MainMenuBuilder owner;

	MissedAlertsClickListener(MainMenuBuilder owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		ActivityLauncher.showMissedAlerts((Activity) owner.context);
	}
}
