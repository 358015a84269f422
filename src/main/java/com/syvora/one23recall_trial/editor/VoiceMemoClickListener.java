/*
 * Click handler for a VoiceMemoPanel's voice button: starts recording when the item has no voice
 * note, otherwise plays it and keeps the returned progress dialog on the panel.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

final class VoiceMemoClickListener implements View.OnClickListener {
    final VoiceMemoPanel panel;

    VoiceMemoClickListener(VoiceMemoPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        if (panel.note.getItem().getVoiceNote() == null) {
            panel.startRecording();
        } else
            try {
                panel.playerDialog = MiscUtils.playVoiceMemo(panel.note, panel.note.getItem().getVoiceNote(), panel);
            } catch (Exception ex) {
                // Playback errors are shown to the user instead of leaving the click handler.
                DialogUtils.showMessage(panel.note, "Can't play file : " + ex.getMessage());
            }
    }
}
