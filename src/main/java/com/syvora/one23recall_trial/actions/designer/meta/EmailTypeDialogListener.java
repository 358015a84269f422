/*
 * Applies the type picked in a chooser dialog to one Email. It stores the index as the type id and
 * copies that type's name as the label onto the Email and its button. It then marks the item dirty
 * and closes the dialog.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.Button;

import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.EmailType;

final class EmailTypeDialogListener implements DialogInterface.OnClickListener {


	final EmailItem item;
	private final Email email;
	private final Button button;

	EmailTypeDialogListener(EmailItem this_, Email email, Button button) {
		item = this_;
		this.email = email;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		email.setTypeId(which);
		// The list position which is also the key into EmailType's map, so the list order must
		// match the map keys.
		email.setLabel(EmailType.getTypeMap().get(which).getName());
		button.setText(email.getLabel());
		// type 2 takes a custom label
		if (which == 2) {
			// At index 2, the map's name is set first and then passed to showCustomLabelDialog,
			// before dirty is set and the chooser is cancelled.
			EmailItem.showCustomLabelDialog(item, email.getLabel(), button);
		}
		item.dirty = true;
		dialog.cancel();
	}
}
