package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

import com.syvora.one23recall_trial.data.Email;

/**
 * Click handler that sends an email to one address of an EmailItem.
 */
final class EmailSendClickListener implements View.OnClickListener {

	final EmailItem item;
	private final Email e;

	EmailSendClickListener(EmailItem this_, Email email) {
		item = this_;
		e = email;
	}

	@Override
	public final void onClick(View v) {
		// The name is read at click time, so edits made after construction are used.
		EmailItem.sendEmail(item, e.getName());
	}
}
