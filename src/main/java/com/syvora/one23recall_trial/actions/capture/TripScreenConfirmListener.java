package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class TripScreenConfirmListener implements DialogInterface.OnClickListener {

	final TripScreen screen;

	TripScreenConfirmListener(TripScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// setStartNow runs with true first, and only then does the screen finish or start the trip.
		screen.setStartNow(true);
		screen.finishOrStartTrip(true);
	}

}
