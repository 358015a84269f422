/*
 * Dialog button handler for abandoning an email label edit: it cancels the dialog and changes
 * neither the item nor any view.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;

final class CancelEmailClickListener implements DialogInterface.OnClickListener {

    final EmailItem item;

    CancelEmailClickListener(EmailItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
