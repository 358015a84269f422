/* Stand-in for the outside trip statistics builder: adds up the distance between the locations it is
 * given and keeps the start, stop and total times of one recording segment. */
package com.google.android.apps.mytracks.stats;

import android.location.Location;

public class d {

	private final Totals totals;
	private int minRecordingDistance;
	private Location lastLocation;

	public d(long startTime) {
		totals = new Totals(startTime);
	}

	/**
	 * Moves shorter than this many metres from the last counted location are not added; they
	 * count once the way from that location grows past it.
	 */
	public void a(int minRecordingDistance) {
		this.minRecordingDistance = minRecordingDistance;
	}

	public void a(Location location, long time) {
		if (lastLocation == null) {
			lastLocation = location;
		} else {
			float distance = lastLocation.distanceTo(location);
			if (distance >= minRecordingDistance) {
				totals.totalDistance += distance;
				lastLocation = location;
			}
		}
		totals.setStopTime(time);
	}

	/**
	 * Closes the segment at the given time.
	 */
	public void a(long time) {
		totals.setStopTime(time);
	}

	public Totals a() {
		return totals;
	}
}
