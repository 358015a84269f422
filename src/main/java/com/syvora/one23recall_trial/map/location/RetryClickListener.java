/*
 * Yes button of the timeout dialog. It calls startUpdates again on the same fetcher, reusing its
 * policy, callback and last kept fix.
 */
package com.syvora.one23recall_trial.map.location;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final LocationFetcher fetcher;

	RetryClickListener(LocationFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fetcher.startUpdates();
	}
}
