package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Forwards a view click to AlertsSettings.returnResult; the clicked view is ignored.
 */
final class AlertsSettingsCancelListener implements View.OnClickListener {

	final AlertsSettings owner;

	AlertsSettingsCancelListener(AlertsSettings owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.returnResult();
	}

}
