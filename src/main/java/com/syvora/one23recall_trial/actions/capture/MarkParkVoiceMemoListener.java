package com.syvora.one23recall_trial.actions.capture;

import android.view.View;

final class MarkParkVoiceMemoListener implements View.OnClickListener {

    final MarkMyPark park;

    MarkParkVoiceMemoListener(MarkMyPark park) {
        this.park = park;
    }

    @Override
    public final void onClick(View v) {
        // Plays the parking entry's voice memo, or starts recording one when there is none.
        MarkMyPark.playOrRecordVoiceMemo(park);
    }
}
