/*
 * Applies a typed custom label to a phone entry. The EditText's text, even if empty, goes onto the
 * button and onto its Phone. The PhoneItem is then marked dirty and the dialog closed.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Phone;

final class PhoneTextDialogListener implements DialogInterface.OnClickListener {

	final PhoneItem item;
	private final EditText editText;
	private final Button button;

	PhoneTextDialogListener(PhoneItem this_, EditText editText, Button button) {
		item = this_;
		this.editText = editText;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The button's tag must be a Phone, or the cast throws ClassCastException after the button
		// text has already changed.
		String labelContent = editText.getText().toString();
		button.setText(labelContent);
		((Phone) button.getTag()).setLabel(labelContent);
		item.dirty = true;
		dialog.cancel();
	}
}
