package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Save handler for the label dialog. It copies the typed text onto the button and onto the Email
 * kept in the button's tag, then marks the item dirty.
 */
final class SaveEmailClickListener implements android.content.DialogInterface.OnClickListener {

    final com.syvora.one23recall_trial.actions.designer.meta.EmailItem item;
    private final android.widget.EditText editText;
    private final android.widget.Button button;

    SaveEmailClickListener(
            com.syvora.one23recall_trial.actions.designer.meta.EmailItem item,
            android.widget.EditText editText,
            android.widget.Button button) {
        this.item = item;
        this.editText = editText;
        this.button = button;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        String label = editText.getText().toString();
        // The button's tag must hold an Email, or the cast below throws ClassCastException.
        button.setText(label);
        ((com.syvora.one23recall_trial.data.Email) button.getTag()).setLabel(label);
        item.dirty = true;
        dialog.cancel();
    }
}
