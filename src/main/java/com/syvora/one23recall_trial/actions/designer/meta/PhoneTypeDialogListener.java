/*
 * Applies the type picked in a chooser dialog to one Phone. The index becomes the type id, and
 * that type's name becomes the label on the Phone and its button. The item is then marked dirty
 * and the dialog closed.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.Button;

import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.PhoneType;

final class PhoneTypeDialogListener implements DialogInterface.OnClickListener {
	final PhoneItem item;
	private final Phone phone;
	private final Button button;

	PhoneTypeDialogListener(PhoneItem this_, Phone phone, Button button) {
		item = this_;
		this.phone = phone;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		phone.setTypeId(which);
		// which is used both as the type id and as the key into PhoneType's map, so the list order
		// must match the map keys.
		phone.setLabel(PhoneType.getTypeMap().get(which).getName());
		button.setText(phone.getLabel());
		// type 3 takes a custom label
		if (which == 3) {
			// At index 3, the map's name shown on the button is passed to showLabelDialog as its
			// starting text.
			PhoneItem.showLabelDialog(item, phone.getLabel(), button);
		}
		item.dirty = true;
		dialog.cancel();
	}
}
