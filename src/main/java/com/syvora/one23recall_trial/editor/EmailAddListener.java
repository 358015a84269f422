/*
 * Adds a blank email row. Typed addresses are saved into the item first, because refresh()
 * rebuilds every row from the item and would otherwise lose them.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;
import android.widget.EditText;

final class EmailAddListener implements View.OnClickListener {
	final EmailsField owner;
	
	EmailAddListener(EmailsField owner){
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		//save current names to the emails
		if(owner.emailEditTexts != null){
			// Text box i is paired with email i, since EmailsField.refresh() builds both lists in
			// the same order.
			for(int i = 0; i < owner.emailEditTexts.size(); i++){
				owner.note.getItem().getEmails().get(i).setName(((EditText) owner.emailEditTexts.get(i)).getText().toString());
			}
		}
		owner.note.getItem().addEmail();
		owner.note.getItem().setModified(true);
		owner.refresh();
	}
}
