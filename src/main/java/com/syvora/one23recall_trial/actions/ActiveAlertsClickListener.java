/*
 * Opens the active alerts list when the main menu header button bound by bindHeaderButtons is
 * tapped; the builder's context must be an Activity.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.view.View;

final class ActiveAlertsClickListener implements View.OnClickListener {
	final MainMenuBuilder owner;

	ActiveAlertsClickListener(MainMenuBuilder owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		ActivityLauncher.showActiveAlerts((Activity) owner.context);
	}
}
