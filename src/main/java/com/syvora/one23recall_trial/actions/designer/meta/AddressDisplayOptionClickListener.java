package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that writes one display option's text into property 6.
 */
final class AddressDisplayOptionClickListener implements View.OnClickListener {
    AddressDisplayOptionClickListener(AddressLocItem this_, String option) {
        item = this_;
        text = option;
    }

	final AddressLocItem item;
	private final String text;

	@Override
	public final void onClick(View v) {
		// The text was captured at construction, so later edits to the source are not picked up.
		item.findProperty(6).setVal(text);
	}
}
