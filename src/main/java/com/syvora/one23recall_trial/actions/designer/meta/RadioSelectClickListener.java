/*
 * Makes the clicked option the only checked one in its RadioItem, without setting the item's dirty
 * flag.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class RadioSelectClickListener implements View.OnClickListener {
    RadioSelectClickListener(RadioItem this_, ItemOption option) {
        item = this_;
        this.option = option;
    }

	final RadioItem item;
	private final ItemOption option;

	@Override
	public final void onClick(View v) {
		// Options are matched by value, so clicking the option with value b among a, b and c
		// checks b and unchecks a and c.
		for (ItemOption optionItem : item.options) {
			optionItem.setChecked(optionItem.getValue().equals(option.getValue()));
		}
	}
}
