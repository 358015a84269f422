package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that adds a checkbox option to a CheckboxItem.
 */
final class CheckboxAddClickListener implements View.OnClickListener {
    CheckboxAddClickListener(CheckboxItem this_) {
        item = this_;
    }

	final CheckboxItem item;

	@Override
	public final void onClick(View v) {
		CheckboxItem.addCheckbox(item);
	}

}
