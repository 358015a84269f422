/*
 * Holds a trip's start and stop times, its accumulated time and its distance, and carries them
 * between components as a Parcelable. The constructor that takes a Parcel, reached through
 * MyTripStatsCreator, reads the four values in the order writeToParcel writes them. The state is
 * not among those values, so a rebuilt instance starts with state 0.
 */
package com.syvora.one23recall_trial.actions.trips;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTripStats implements Parcelable {

	public final double getTotalDistance() {

		return totalDistance;
	}

	public final long getStartTime() {

		return startTime;
	}

	public final void setTotalDistance(final double totalDistance) {

		this.totalDistance = totalDistance;
	}

	public final void setState(final int state) {

		this.state = state;
	}

	public final void setStartTime(final long startTime) {

		this.startTime = startTime;
	}

	public final long getStopTime() {

		return stopTime;
	}

	public final void setStopTime(final long stopTime) {

		this.stopTime = stopTime;
	}

	/**
	 * While state is 1 and a stop time is set, time since the stop time (the running segment's last
	 * point) is added to the stored total; e.g. a total of 60000 with a stop 5000 ms ago gives 65000.
	 */
	public final long getTotalTime() {

		long time;
		if ((state == 1) && (stopTime != 0L)) {
			time = totalTime + (System.currentTimeMillis() - stopTime);
		} else {

			time = totalTime;
		}
		return time;
	}

	public final void setTotalTime(final long totalTime) {

		this.totalTime = totalTime;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public String toString() {

		return String.format("MyTripStats [startTime=%s, stopTime=%s, totalTime=%s, totalDistance=%s]",
						startTime, stopTime, totalTime, totalDistance);
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {

		dest.writeLong(startTime);
		dest.writeLong(stopTime);
		dest.writeLong(totalTime);
		dest.writeDouble(totalDistance);
	}

	/**
	 * The reads must keep the write order of long, long, long, double; reordering either side
	 * would swap the start, stop and total values.
	 */
	MyTripStats(final Parcel parcel) {

		startTime = parcel.readLong();
		stopTime = parcel.readLong();
		totalTime = parcel.readLong();
		totalDistance = parcel.readDouble();
	}

	public MyTripStats() {

	}

	public static final Parcelable.Creator CREATOR = new MyTripStatsCreator();
	/**
	 * Only the value 1 is tested, in getTotalTime; any other value, including the default 0,
	 * returns the stored total unchanged.
	 */
	private int state;
	private long startTime;
	private long stopTime;
	private long totalTime;
	private double totalDistance;
}
