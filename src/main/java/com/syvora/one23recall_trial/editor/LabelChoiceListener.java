/*
 * Handles the choice made in the email type list. It stores the position as the email's type id
 * and that type's name as its label, and for type 2 it opens a second dialog where a label can be
 * typed. The done and cancel buttons of that dialog are handled by LabelEditDoneListener and
 * LabelEditCancelListener.
 */
package com.syvora.one23recall_trial.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.EmailType;

final class LabelChoiceListener implements DialogInterface.OnClickListener {
	final EmailsField owner;
	private final Email email;
	private final Button button;
	
	LabelChoiceListener(EmailsField owner, Email email, Button button){
		this.owner = owner;
		this.email = email;
		this.button = button;
	}
	
	/**
	 * which is the position picked in the type-name list. It is used as both the type id and the
	 * type map key.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		owner.note.getItem().setModified(true);
		email.setTypeId(which);

		final EmailType selectedType = EmailType.getTypeMap().get(which);
		// The label is set to the type name even for type 2, so the custom-label box opens filled
		// in with that name.
		email.setLabel(selectedType.getName());
		if(which == 2)
		{
			String lbl = email.getLabel();

			LayoutInflater factory = (LayoutInflater) owner.note.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = factory.inflate(R.layout.fi_edit_button_label, null);
			EditText text = (EditText) layout.findViewById(R.id.fi_edit_text);
			text.setText(lbl);

			AlertDialog.Builder builder = new AlertDialog.Builder(owner.note);
			builder.setTitle(R.string.custom_label_name);
			builder.setView(layout);
			AlertDialog alert = builder.create();
			alert.setButton(AlertDialog.BUTTON_POSITIVE, owner.note.getResources().getString(R.string.btn_done_label), new LabelEditDoneListener(owner, text, button));
			alert.setButton(AlertDialog.BUTTON_NEGATIVE, owner.note.getResources().getString(R.string.btn_cancel_label), new LabelEditCancelListener(owner));
			alert.show();
		}

		// The rows are rebuilt right away with the type name; the custom dialog stays open, and
		// its done handler rebuilds them again with the typed label.
		owner.refresh();
		// Closes the type list.
		dialog.cancel();
	}
}
