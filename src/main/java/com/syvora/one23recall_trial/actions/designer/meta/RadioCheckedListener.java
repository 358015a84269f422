package com.syvora.one23recall_trial.actions.designer.meta;

import android.widget.CompoundButton;

/**
 * Copies a radio button's checked state onto its option.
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
		// Only the option changes here. item.dirty is not set.
		option.setChecked(isChecked);
	}

}
