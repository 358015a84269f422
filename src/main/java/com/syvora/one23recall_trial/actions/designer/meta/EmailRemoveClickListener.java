/*
 * Ties one Email to its button. Each click hands that same Email, with the owning EmailItem, to
 * EmailItem.removeEmail and ignores the clicked view.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

import com.syvora.one23recall_trial.data.Email;

/**
 * Click handler that removes one email entry.
 */
final class EmailRemoveClickListener implements View.OnClickListener {


	final EmailItem item;
	private final Email email;

	EmailRemoveClickListener(EmailItem this_, Email incomingEmail) {
		item = this_;
		email = incomingEmail;
	}

	@Override
	public final void onClick(View v) {
		EmailItem.removeEmail(item, email);
	}

}
