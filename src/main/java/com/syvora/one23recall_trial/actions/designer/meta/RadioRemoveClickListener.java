package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that removes one option of a RadioItem.
 */
final class RadioRemoveClickListener implements View.OnClickListener {

	final RadioItem item;
	private final ItemOption option;

	RadioRemoveClickListener(RadioItem this_, ItemOption option) {
		item = this_;
		this.option = option;
	}

	@Override
	public final void onClick(View v) {
		RadioItem.removeOption(item, option);
	}
}
