package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that adds an option to a SpinnerItem.
 */
final class SpinnerAddClickListener implements View.OnClickListener {
    SpinnerAddClickListener(SpinnerItem this_) {
        item = this_;
    }

	final SpinnerItem item;

	@Override
	public final void onClick(View v) {
		SpinnerItem.addOption(item);
	}
}
