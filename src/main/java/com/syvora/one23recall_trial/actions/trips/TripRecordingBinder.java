/*
 * Binder returned from onBind that lets a bound client reach the recording service through its
 * TripRecordingControl interface.
 */
package com.syvora.one23recall_trial.actions.trips;

import android.os.Binder;

public final class TripRecordingBinder extends Binder {

	public final TripRecordingControl getService() {

		return service;
	}

	public TripRecordingBinder(final TripRecordingService service) {

		this.service = service;
	}

	final TripRecordingService service;
}
