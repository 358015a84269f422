/*
 * Binds one CheckboxItem and one of its options when built, so each shown option needs its own
 * listener; each click passes both to CheckboxItem.removeCheckbox.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that removes one checkbox option.
 */
final class CheckboxRemoveClickListener implements View.OnClickListener {


	final CheckboxItem item;
	private final ItemOption option;

	CheckboxRemoveClickListener(CheckboxItem this_, ItemOption option) {
		item = this_;
		this.option = option;
	}

	@Override
	public final void onClick(View v) {
		CheckboxItem.removeCheckbox(item, option);
	}

}
