/*
 * Links a ViewTrip to the trip recording service. On connect, the binder yields the recording
 * control object, which is stored in trip.service, and the trip registers itself as the observer
 * of recorded points. On disconnect the reference is cleared, so ViewTrip.stopTrip then saves the
 * last point itself.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvora.one23recall_trial.actions.trips.TripRecordingBinder;
import com.syvora.one23recall_trial.util.DebugLog;

final class TripServiceConnection implements ServiceConnection {
	TripServiceConnection(ViewTrip trip) {
		super();
		this.trip = trip;
	}

	final ViewTrip trip;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		DebugLog.logVerbose(ViewTrip.class, "Connected to the service!");
		// The cast assumes the bound service returns a TripRecordingBinder; any other binder
		// throws ClassCastException here.
		TripRecordingBinder binder = (TripRecordingBinder) service;
		trip.service = binder.getService();

		DebugLog.logVerbose(ViewTrip.class, "Setting myself as the observer...");
		trip.service.setObserver(trip);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		DebugLog.logVerbose(ViewTrip.class, "MyTrips: Service now disconnected.");
		trip.service = null;
	}
}
