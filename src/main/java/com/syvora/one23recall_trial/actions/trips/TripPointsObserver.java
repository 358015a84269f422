package com.syvora.one23recall_trial.actions.trips;

import java.util.ArrayList;

/**
 * Callback that receives the service's full list of recorded map points after each point is saved.
 */
public interface TripPointsObserver {

	void onPointsUpdated(ArrayList points);
}
