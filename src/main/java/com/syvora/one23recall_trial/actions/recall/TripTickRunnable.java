/*
 * Refreshes the trip's statistics and then reposts trip.statsUpdater on the trip's handler, so it
 * repeats every second until its callbacks are removed.
 */
package com.syvora.one23recall_trial.actions.recall;

final class TripTickRunnable implements Runnable {
	TripTickRunnable(ViewTrip trip) {
		super();
		this.trip = trip;
	}

	final ViewTrip trip;

	@Override
	public final void run() {
		trip.updateStats();

		// Update every second
		trip.handler.postDelayed(trip.statsUpdater, 1000L);
	}
}
