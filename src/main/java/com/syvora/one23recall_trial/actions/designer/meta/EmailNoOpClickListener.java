/*
 * Click listener whose onClick does nothing, whatever view or EmailItem it is attached with.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class EmailNoOpClickListener implements View.OnClickListener {
    EmailNoOpClickListener(EmailItem this_) {
        item = this_;
    }

	final EmailItem item;

	@Override
	public final void onClick(View v) {
		//no-op
	}
}
