/*
 * Deletes one email from the item by its id after copying all typed addresses back by position,
 * then rebuilds the rows and marks the item modified.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Email;

final class EmailDeleteListener implements View.OnClickListener {
	final EmailsField owner;
	private final Email email;
	
	EmailDeleteListener(EmailsField owner, Email email){
		this.owner = owner;
		this.email = email;
	}

	public final void onClick(View v) {
		// Typed addresses are copied back first, since the rows are rebuilt.
		for(int i = 0; i < owner.emailEditTexts.size(); i++){
			owner.note.getItem().getEmails().get(i).setName(((EditText) owner.emailEditTexts.get(i)).getText().toString());
		}
		// Removal goes by the row's email id rather than by its position in the list.
		owner.note.getItem().removeEmail(email.getId());
		owner.refresh();
		owner.note.getItem().setModified(true);
	}
}
