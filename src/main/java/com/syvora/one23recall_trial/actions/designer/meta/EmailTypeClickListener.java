/*
 * Ties one Email to its type button. Each click hands both, with the owning EmailItem, to
 * EmailItem.showLabelChooser and ignores the clicked view v.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;
import android.widget.Button;

import com.syvora.one23recall_trial.data.Email;

final class EmailTypeClickListener implements View.OnClickListener {

	final EmailItem item;
	private final Email email;
	private final Button button;

	EmailTypeClickListener(EmailItem this_, Email emailIn, Button button) {
		item = this_;
		email = emailIn;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		EmailItem.showLabelChooser(item, email, button);
	}
}
