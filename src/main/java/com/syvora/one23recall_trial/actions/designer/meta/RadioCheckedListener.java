package com.syvora.one23recall_trial.actions.designer.meta;

import android.widget.CompoundButton;

/**
 * Copies a radio button's checked state onto its option and marks the item dirty.
 */
final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {


	final RadioItem item;
	private final ItemOption option;

	RadioCheckedListener(RadioItem this_, ItemOption option) {
		item = this_;
		this.option = option;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Set only after the buttons are built, so only a user's choice marks the item dirty.
		item.dirty = true;
		option.setChecked(isChecked);
	}

}
