/*
 * Click handler for the name field's speech button: asks the note to bind request code 1100 to the
 * name input.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class QuickVoiceListener implements View.OnClickListener {
    final QuickNameField panel;

    QuickVoiceListener(QuickNameField panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        panel.note.bindField(1100, panel.nameInput);
    }
}
