package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

/**
 * Listener for the "Save" button used in the alert dialog shown when the
 * back key is pressed in the edit screen with changed data.
 */
final class SaveDialogListener implements DialogInterface.OnClickListener {

    final QuickNote note;

    /**
     * @param note the edit activity whose changes are saved
     */
    SaveDialogListener(QuickNote note) {
        this.note = note;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first. If saveAndExit rejects the item, the screen stays open
        // without the prompt.
        dialog.dismiss();
        note.saveAndExit();
    }
}
