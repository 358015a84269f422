/*
 * Dialog button handler that clears the missed alerts of the given screen; any button of the
 * dialog triggers it, since the button is not checked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class ClearConfirmListener implements
		DialogInterface.OnClickListener {
	ClearConfirmListener(
			ListAllMissedAlerts alerts) {
		super();
		this.alerts = alerts;
	}

	final ListAllMissedAlerts alerts;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ListAllMissedAlerts.clearMissedAlerts(alerts);
	}
}
