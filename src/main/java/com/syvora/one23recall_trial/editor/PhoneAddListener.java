/*
 * Click handler for the add button in a PhoneListPanel title bar: copies the typed numbers back
 * into the item's phones, appends a new phone, then rebuilds the rows.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Phone;

final class PhoneAddListener implements View.OnClickListener {
    final PhoneListPanel panel;

    PhoneAddListener(PhoneListPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        // store the edited numbers before the list is rebuilt
        if (panel.phoneFields != null) {
            // Field i maps to phone i because refresh adds one field per phone in list order, so
            // text typed since the last refresh survives the rebuild.
            for (int i = 0; i < panel.phoneFields.size(); i++) {
                Phone phone = panel.note.getItem().getPhones().get(i);
                phone.setName(((EditText) panel.phoneFields.get(i)).getText().toString());
            }
        }
        panel.note.getItem().addPhone();
        panel.refresh();
        panel.note.getItem().setModified(true);
    }
}
