package com.syvora.one23recall_trial.actions.trips;

import android.os.AsyncTask;

import com.syvora.one23recall_trial.actions.recall.ViewTrip;

/**
 * Loads the trip points for a ViewTrip in the background and hands back
 * an error message, or null on success.
 */
public final class ViewTripTask extends AsyncTask {

	private String loadTripPoints() {

		String error = null;
		try {
			TripUtils.loadTripPoints(viewTrip);
		}catch (Exception exception) {
			// Any exception becomes the returned message; null means the points loaded.
			error = "Error : " + exception.getMessage();
		}
		return error;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return loadTripPoints();
	}

	@Override
	protected final void onPostExecute(final Object obj) {
		// onStatsReady is called on success too, with null.
		viewTrip.onStatsReady((String) obj);
	}

	public ViewTripTask(final ViewTrip viewTrip) {

		this.viewTrip = viewTrip;
	}
	/**
	 * The ViewTrip activity this task works for
	 */
	ViewTrip viewTrip;
}
