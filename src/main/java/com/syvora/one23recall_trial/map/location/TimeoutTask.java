/*
 * Posted with a delay by LocationFetcher; when it runs, it stops updates with the reason
 * "Timeout".
 */
package com.syvora.one23recall_trial.map.location;

final class TimeoutTask implements Runnable {
	final LocationFetcher fetcher;

	TimeoutTask(LocationFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void run() {
		fetcher.stopUpdates("Timeout");
	}
}
