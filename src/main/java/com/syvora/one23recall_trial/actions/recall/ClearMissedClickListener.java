/*
 * Asks for confirmation before clearing the missed alerts when the attached view is clicked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ClearMissedClickListener implements View.OnClickListener {
	ClearMissedClickListener(ListAllMissedAlerts alerts) {
		super();
		this.alerts = alerts;
	}
	final ListAllMissedAlerts alerts;
	
	@Override
	public final void onClick(View v) {
		ListAllMissedAlerts.confirmClearMissedAlerts(alerts);
	}
}
