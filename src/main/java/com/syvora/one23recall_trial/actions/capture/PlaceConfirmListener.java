/*
 * Dialog button handler that asks the place screen to look up its address; the dialog and button
 * index are not used.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class PlaceConfirmListener implements DialogInterface.OnClickListener {

    final Place place;

    PlaceConfirmListener(Place place) {
        this.place = place;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        place.lookupAddress();
    }
}
