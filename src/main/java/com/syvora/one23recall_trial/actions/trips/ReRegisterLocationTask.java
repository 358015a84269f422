/*
 * Posted by TripLocationCheckTask to the service's handler, so the remove call and the request
 * call run on that handler's thread rather than on the timer thread, and in that order.
 */
package com.syvora.one23recall_trial.actions.trips;

import com.syvora.one23recall_trial.util.DebugLog;

/**
 * Removes and then requests again the service's location updates.
 */
final class ReRegisterLocationTask implements Runnable {

	@Override
	public final void run() {

		DebugLog.logVerbose(
				TripRecordingService.class,
				"Re-registering location listener with TrackRecordingService.");
		task.service.removeLocationUpdates();
		task.service.requestLocationUpdates();
	}

	ReRegisterLocationTask(final TripLocationCheckTask task) {

		this.task = task;
	}

	final TripLocationCheckTask task;
}
