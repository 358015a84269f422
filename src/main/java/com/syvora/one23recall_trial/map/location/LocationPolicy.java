/*
 * Tells LocationFetcher which providers to listen to and which fixes to keep. It also holds the
 * accuracy, in metres, at which fetching stops.
 */
package com.syvora.one23recall_trial.map.location;

import android.location.Location;

public interface LocationPolicy {

	boolean isBetterLocation(Location location, Location lastLocation);

	boolean isValidLocation(Location location, Location lastLocation);

	boolean isProviderAllowed(String provider);

	float getAccuracy();

	void setAccuracy(float accuracy);
}
