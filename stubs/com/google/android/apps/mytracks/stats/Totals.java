/* Stand-in for the outside trip statistics values: start, stop and total time (ms) and total
 * distance (m) of one recording segment. */
package com.google.android.apps.mytracks.stats;

public class Totals {

	private final long startTime;
	private long stopTime;
	private long totalTime;
	double totalDistance;

	Totals(long startTime) {
		this.startTime = startTime;
		this.stopTime = startTime;
	}

	void setStopTime(long time) {
		stopTime = time;
		totalTime = time - startTime;
	}

	public long a() {
		return startTime;
	}

	public long b() {
		return stopTime;
	}

	public long c() {
		return totalTime;
	}

	public double d() {
		return totalDistance;
	}
}
