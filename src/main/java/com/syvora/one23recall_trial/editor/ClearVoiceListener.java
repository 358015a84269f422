/*
 * Click handler for a TextNotePanel's clear button: drops the item's voice memo, marks the item
 * modified and redraws the panel so the play icon and clear button update.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class ClearVoiceListener implements View.OnClickListener {
    final TextNotePanel panel;

    ClearVoiceListener(TextNotePanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        panel.note.getItem().clearVoiceNote(null);
        panel.note.getItem().setModified(true);
        panel.refresh();
    }
}
