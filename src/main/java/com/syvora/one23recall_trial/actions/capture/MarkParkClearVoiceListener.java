/*
 * On click, clears the parking item's voice note, then refreshes the voice memo button so it shows
 * the cleared state.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.view.View;

final class MarkParkClearVoiceListener implements View.OnClickListener {

    final MarkMyPark park;

    MarkParkClearVoiceListener(MarkMyPark park) {
        this.park = park;
    }

    @Override
    public final void onClick(View v) {
        park.item.clearVoiceNote(null);
        park.updateVoiceMemoButton();
    }
}
