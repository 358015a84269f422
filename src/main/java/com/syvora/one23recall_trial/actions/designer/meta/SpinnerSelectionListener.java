package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;
import android.widget.AdapterView;

/**
 * Makes the spinner's selected position the only checked option.
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    SpinnerSelectionListener(SpinnerItem this_) {
        item = this_;
    }

	final SpinnerItem item;

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A position outside the list leaves every option unchecked. With no options the loop
		// never runs, and dirty stays as it was.
		for (int i = 0; i < item.options.size(); i++) {
			item.options.get(i).setChecked(i == position);
			item.dirty = true;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		//no-op
	}
}
