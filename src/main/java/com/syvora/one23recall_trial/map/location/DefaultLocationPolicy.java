package com.syvora.one23recall_trial.map.location;

import android.location.Location;

/**
 * Accepts every provider and fix; stops once accuracy is within 100 m.
 */
public class DefaultLocationPolicy implements LocationPolicy {

	public float accuracyThreshold = 100;

	@Override
	public boolean isBetterLocation(Location location, Location currentBestLocation) {
		// Mutates the passed fix: a zero time becomes now so the time delta is meaningful.
		if (location.getTime() == 0)
			location.setTime(System.currentTimeMillis());
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		// 1000*60*10 = 600000 ms, ten minutes.
		boolean isSignificantlyNewer = timeDelta > 1000*60*10;
		boolean isSignificantlyOlder = timeDelta < -1000*60*10;
		boolean isNewer = timeDelta > 0;

		// If it's been more than ten minutes since the current location, use
		// the new location
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than ten minutes older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		// The int cast truncates: 40.7 against 40.2 gives 0, neither more nor less accurate.
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		String curProvider = location.getProvider();
		String oldProvider = currentBestLocation.getProvider();
		// A newer but less accurate fix is still taken if it comes from the same provider and is
		// at most 200 m worse.
		boolean isFromSameProvider = (curProvider == null) ? oldProvider == null
				: curProvider.equals(oldProvider);

		// Determine location quality using a combination of timeliness and
		// accuracy
		return isMoreAccurate
				|| isNewer && !isLessAccurate
				|| isNewer && !isSignificantlyLessAccurate
				&& isFromSameProvider;
	}
	
	

	public final float getAccuracy() {
		return accuracyThreshold;
	}

	public final void setAccuracy(float accuracy) {
		this.accuracyThreshold = accuracy;
	}

	public boolean isValidLocation(Location loc, Location lastLoc) {
		return true;
	}

	@Override
	public boolean isProviderAllowed(String provider) {
		return true;
	}

}
