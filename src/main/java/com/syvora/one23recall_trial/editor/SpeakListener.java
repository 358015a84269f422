/*
 * Click handler for the memo's speak button: asks the note to bind request code 1105 to the memo
 * text field.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class SpeakListener implements View.OnClickListener {
    final TextNotePanel panel;

    SpeakListener(TextNotePanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        panel.note.bindField(1105, panel.textNote);
    }
}
