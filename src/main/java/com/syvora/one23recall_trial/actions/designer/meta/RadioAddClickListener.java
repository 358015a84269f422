package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that adds an option to a RadioItem.
 */
final class RadioAddClickListener implements View.OnClickListener {
    RadioAddClickListener(RadioItem this_) {
        item = this_;
    }

	final RadioItem item;

	@Override
	public final void onClick(View v) {
		RadioItem.addOption(item);
	}
}
