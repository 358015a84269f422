/*
 * Click handler for the address button that passes the note's address text box to the note's
 * bindField together with a fixed code.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class AddressButtonListener implements View.OnClickListener {
	final AddressField owner;

	AddressButtonListener(AddressField owner){
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.note.bindField(1103, owner.addressLine);
	}
}
