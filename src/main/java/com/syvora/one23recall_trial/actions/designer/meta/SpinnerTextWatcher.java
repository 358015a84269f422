/*
 * Keeps a spinner option's label in step with its edit field: after each change, the field's whole
 * current text, even an empty one, becomes the ItemOption's label.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SpinnerTextWatcher implements TextWatcher {

	final SpinnerItem item;
	private final ItemOption option;
	private final EditText editText;

	SpinnerTextWatcher(SpinnerItem this_, ItemOption option, EditText editText) {
		item = this_;
		this.option = option;
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The label comes from the stored EditText rather than from s, and editing it never sets
		// the SpinnerItem's dirty flag.
		option.setLabel(editText.getText().toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//no-op
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		//no-op
	}
}
