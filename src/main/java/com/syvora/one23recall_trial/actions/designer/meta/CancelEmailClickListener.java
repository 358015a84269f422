package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Only closes the dialog. The button and the item are left unchanged, and the held item is never
 * read here.
 */
final class CancelEmailClickListener implements android.content.DialogInterface.OnClickListener {

    final com.syvora.one23recall_trial.actions.designer.meta.EmailItem item;

    CancelEmailClickListener(com.syvora.one23recall_trial.actions.designer.meta.EmailItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
