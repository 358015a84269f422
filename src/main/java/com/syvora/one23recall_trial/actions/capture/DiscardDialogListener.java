package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

/**
 * Listener for the Discard button used in the alert dialog shown when the
 * back key is pressed in the edit screen with changed data.
 */
final class DiscardDialogListener implements DialogInterface.OnClickListener {

    final QuickNote note;

    /**
     * @param note the edit activity to be dismissed
     */
    DiscardDialogListener(QuickNote note) {
        this.note = note;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishes without storing, so all unsaved changes to the item are lost.
        dialog.dismiss();
        note.finish();
    }
}
