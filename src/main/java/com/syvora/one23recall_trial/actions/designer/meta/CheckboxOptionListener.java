/*
 * Copies a checkbox's new checked state onto its ItemOption but leaves the item's dirty flag
 * alone, so a change through it does not mark the CheckboxItem modified.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.widget.CompoundButton;

final class CheckboxOptionListener implements CompoundButton.OnCheckedChangeListener {

	final CheckboxItem item;
	private final ItemOption option;

	CheckboxOptionListener(CheckboxItem this_, ItemOption option) {
		item = this_;
		this.option = option;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		option.setChecked(isChecked);
	}

}
