/*
 * Opens a list of email type names when a row's label button is tapped. The chosen position is
 * handled by LabelChoiceListener for this row's email and button.
 */
package com.syvora.one23recall_trial.editor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.EmailType;

final class EmailLabelClickListener implements View.OnClickListener {
	final EmailsField owner;
	private final Email email;
	private final Button button;
	
	EmailLabelClickListener(EmailsField owner, Email email, Button button){
		this.owner = owner; //EmailsField
		this.email = email;
		this.button = button;
	}

	public final void onClick(View v) {
		// Typed addresses are saved into the item first, because choosing a type rebuilds the rows
		// through refresh(); the list is null-checked before the loop.
		if(owner.emailEditTexts != null){
			for(int i = 0; i < owner.emailEditTexts.size(); i++){
				owner.note.getItem().getEmails().get(i).setName(((EditText) owner.emailEditTexts.get(i)).getText().toString());
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.note);
		builder.setItems(EmailType.getNames(), new LabelChoiceListener(owner, email, button));
		builder.create().show();
	}	
}
