/*
 * Dialog button handler that stops the given LocationFetcher with the reason "Cancelled", so its
 * callback gets onLocationStopped and no location result.
 */
package com.syvora.one23recall_trial.map.location;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.util.DebugLog;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final LocationFetcher fetcher;

	CancelClickListener(LocationFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DebugLog.logVerbose(getClass(), "User cancelled get location...");
		fetcher.stopUpdates("Cancelled");
	}
}
