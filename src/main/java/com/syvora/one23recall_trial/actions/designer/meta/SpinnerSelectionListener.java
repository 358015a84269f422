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
		// A position outside the list leaves every option unchecked. Only a change of the checked
		// option marks the item dirty, so the call on the spinner's first layout, which reports the
		// option already checked, leaves it clean.
		for (int i = 0; i < item.options.size(); i++) {
			if (item.options.get(i).isChecked() != (i == position)) {
				item.dirty = true;
			}
			item.options.get(i).setChecked(i == position);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		//no-op
	}
}
