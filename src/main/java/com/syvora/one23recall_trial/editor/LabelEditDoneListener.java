/*
 * Applies the typed custom label: the Email is read from the button's tag, set by
 * EmailsField.refresh(), then the rows are rebuilt and the item is marked modified.
 */
package com.syvora.one23recall_trial.editor;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Email;

final class LabelEditDoneListener implements DialogInterface.OnClickListener {
	final EmailsField owner;
	private final EditText text;
	private final Button button;
	
	LabelEditDoneListener(EmailsField owner, EditText text, Button button){
		this.owner = owner;
		this.text = text;
		this.button = button;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String lbl = text.getText().toString();
		// The text set on this button only lasts until refresh() replaces the rows.
		button.setText(lbl);
		((Email) button.getTag()).setLabel(lbl);
		dialog.cancel();
		
		owner.refresh();
		owner.note.getItem().setModified(true);
	}      		
}
