package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Routes a view click to the owning AlertsSettings screen's saveSettings.
 */
final class AlertsSettingsSaveListener implements View.OnClickListener {

	final AlertsSettings owner;

	AlertsSettingsSaveListener(AlertsSettings owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertsSettings.saveSettings(owner);
	}

}
