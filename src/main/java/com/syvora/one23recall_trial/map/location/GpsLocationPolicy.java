/*
 * GPS-only policy. It listens to the GPS provider alone and treats every fix as better. A fix is
 * kept only if it is at most one minute old and more than 5 m from the last kept fix. Its 12 m
 * threshold is what LocationFetcher uses to decide when to stop.
 */
package com.syvora.one23recall_trial.map.location;

import android.location.Location;
import android.location.LocationManager;

import com.syvora.one23recall_trial.util.DebugLog;

import java.util.Date;

public final class GpsLocationPolicy extends DefaultLocationPolicy {

	public GpsLocationPolicy() {
		this.accuracyThreshold = 12;
	}

	/**
	 * A fix stamped with time 0 is given the current time first, so it passes the age check.
	 * Example: a fix 90 s old fails; a fresh fix 3 m from lastLoc fails; one 8 m away passes.
	 */
	public final boolean isValidLocation(Location loc, Location lastLoc) {
		if (loc.getTime() == 0)
			loc.setTime(System.currentTimeMillis());
		long now = System.currentTimeMillis();
		long oldness = now - loc.getTime();
		long min = 1000 * 60;

		// remove all fixes more than 1 min old
		if (oldness > min) {
			DebugLog.logVerbose(getClass(), "GPS location too old : "
					+ new Date(loc.getTime()));
			return false;
		}

		// if last location is null > then this all is the first
		if (null == lastLoc) {
			DebugLog.logVerbose(getClass(), "First good location...");
			return true;
		}

		// now check distance > min recording distance
		double distance = loc.distanceTo(lastLoc);
		if (distance <= 5) {
			DebugLog.logVerbose(getClass(), "Distance to last <= min rec distance...");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final boolean isProviderAllowed(String provider) {
		return LocationManager.GPS_PROVIDER.equals(provider);
	}

	@Override
	public final boolean isBetterLocation(Location location, Location lastLocation) {
		// Always true, so filtering under this policy rests on isValidLocation alone.
		return true;
	}

}
