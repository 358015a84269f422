package com.syvora.one23recall_trial.actions.trips;

import java.util.TimerTask;

/**
 * While recording, has the service re-register its location listener
 * on the service's handler.
 */
final class TripLocationCheckTask extends TimerTask {

	@Override
	public final void run() {

		if (service.recording) {
			// run is called on the timer thread, so the re-registration is posted to the handler
			// created with the service.
			service.handler.post(new ReRegisterLocationTask(this));
		}
	}

	TripLocationCheckTask(final TripRecordingService serviceForUpdates) {

		this.service = serviceForUpdates;
	}
	
	
	final TripRecordingService service;
}
