/*
 * Pauses the trip once the yes/no dialog is answered, by calling ViewTrip.pauseTrip; the button
 * pressed is not checked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class PauseTripListener implements DialogInterface.OnClickListener {
	PauseTripListener(ViewTrip trip) {
		super();
		this.trip = trip;
	}

	final ViewTrip trip;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ViewTrip.pauseTrip(trip);
	}
}
