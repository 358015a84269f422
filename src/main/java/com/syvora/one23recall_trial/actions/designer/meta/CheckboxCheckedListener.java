/*
 * Copies a checkbox's new checked state onto its ItemOption and marks the CheckboxItem dirty.
 * Unlike CheckboxOptionListener, any change sets the flag, including one made in code.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.widget.CompoundButton;

final class CheckboxCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckboxItem item;
	private final ItemOption option;

	CheckboxCheckedListener(CheckboxItem this_, ItemOption option) {
		item = this_;
		this.option = option;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.dirty = true;
		option.setChecked(isChecked);
	}
}
