package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that adds a new email to an EmailItem.
 */
final class EmailAddClickListener implements View.OnClickListener {
    EmailAddClickListener(EmailItem this_) {
        item = this_;
    }

	final EmailItem item;
	@Override
	public final void onClick(View v) {
		EmailItem.addEmail(item);
	}
}
