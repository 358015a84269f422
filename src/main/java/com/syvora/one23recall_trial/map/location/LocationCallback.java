/*
 * Receives a final Location, which may be null, or the reason string for which LocationFetcher
 * stopped.
 */
package com.syvora.one23recall_trial.map.location;

import android.location.Location;

public interface LocationCallback {

	void onLocationResult(Location loc);

	void onLocationStopped(String reason);
}
