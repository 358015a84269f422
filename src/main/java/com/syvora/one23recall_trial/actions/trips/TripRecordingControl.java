package com.syvora.one23recall_trial.actions.trips;

public interface TripRecordingControl {

	/**
	 * The observer receives the whole point list after each stored point; null turns notification
	 * off.
	 */
	void setObserver(TripPointsObserver tripPointsObserver);

	/**
	 * Stops location updates, stores the status on the last recorded point
	 * and releases the wake lock.
	 */
	void stopRecording(int status);

}
