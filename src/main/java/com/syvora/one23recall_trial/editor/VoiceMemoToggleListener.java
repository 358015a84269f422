/*
 * Title-bar action of a VoiceMemoPanel: with no voice note it starts recording; with one it clears
 * it, redraws the panel and marks the item modified.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class VoiceMemoToggleListener implements View.OnClickListener {
    final VoiceMemoPanel panel;

    VoiceMemoToggleListener(VoiceMemoPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        if (panel.note.getItem().getVoiceNote() == null) {
            panel.startRecording();
        } else {
            panel.note.getItem().clearVoiceNote(null);
            panel.refresh();
            panel.note.getItem().setModified(true);
        }
    }
}
