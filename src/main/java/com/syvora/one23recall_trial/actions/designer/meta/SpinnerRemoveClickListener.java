/*
 * Each click hands the SpinnerItem and the option fixed at construction to
 * SpinnerItem.removeOption, ignoring the clicked view.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that removes one spinner option.
 */
final class SpinnerRemoveClickListener implements View.OnClickListener {
    SpinnerRemoveClickListener(SpinnerItem this_, ItemOption option) {
        item = this_;
        this.option = option;
    }

	final SpinnerItem item;
	/**
	 * Fixed per listener, so each shown option needs its own instance.
	 */
	private final ItemOption option;

	@Override
	public final void onClick(View v) {
		SpinnerItem.removeOption(item, option);
	}
}
