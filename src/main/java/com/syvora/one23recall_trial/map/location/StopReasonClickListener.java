/*
 * Dialog button handler that passes the stored reason straight to the fetcher's callback via
 * onLocationStopped. It does nothing else to the fetcher, whose updates are already stopped when
 * this dialog appears.
 */
package com.syvora.one23recall_trial.map.location;

import android.content.DialogInterface;

final class StopReasonClickListener implements DialogInterface.OnClickListener {
	final LocationFetcher fetcher;
	private final String reason;

	StopReasonClickListener(LocationFetcher fetcher, String reason) {
		this.fetcher = fetcher;
		this.reason = reason;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fetcher.listener.onLocationStopped(reason);
	}
}
