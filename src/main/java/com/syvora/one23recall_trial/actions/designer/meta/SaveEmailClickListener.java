/*
 * Dialog button handler that commits an edited email label. It copies the dialog's text onto the
 * button, onto the Email object stored as that button's tag, and marks the owning item dirty
 * before closing the dialog.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Email;

final class SaveEmailClickListener implements DialogInterface.OnClickListener {

    final EmailItem item;
    private final EditText editText;
    private final Button button;

    SaveEmailClickListener(
            EmailItem item,
            EditText editText,
            Button button) {
        this.item = item;
        this.editText = editText;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty field is saved as an empty label; nothing here rejects it.
        String label = editText.getText().toString();
        button.setText(label);
        ((Email) button.getTag()).setLabel(label);
        item.dirty = true;
        dialog.cancel();
    }
}
