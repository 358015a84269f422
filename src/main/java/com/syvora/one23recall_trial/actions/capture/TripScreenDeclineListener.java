package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class TripScreenDeclineListener implements DialogInterface.OnClickListener {
	final TripScreen screen;

	TripScreenDeclineListener(TripScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Finishes with true; unlike the confirm listener, nothing is called first.
		screen.finishOrStartTrip(true);
	}

}
