/*
 * Starts playback of the item's voice note when the voice memo button is clicked. It stores the
 * returned progress dialog in the controller so that the controller's completion callback can
 * cancel it.
 */
package com.syvora.one23recall_trial.ui.item;

import android.view.View;

import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

final class VoiceMemoClickListener implements View.OnClickListener {
    private final VoiceMemoController owner;


    VoiceMemoClickListener(VoiceMemoController owner) {
        this.owner = owner;
    }

    /**
     * If playVoiceMemo throws, the field still holds its value from before the click, so any
     * dialog still stored there is cancelled and cleared after the error message is shown.
     */
    public final void onClick(final View view) {
        try {
            owner.progressDialog = MiscUtils.playVoiceMemo(owner.activity, owner.item.getVoiceNote(), owner);
        } catch (Exception e) {
        	DialogUtils.showMessage(owner.activity, "Can't play : " + e.getMessage());
            if (owner.progressDialog != null) {
                owner.progressDialog.cancel();
                owner.progressDialog = null;
            }
        }
    }

}
