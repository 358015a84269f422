package com.syvora.one23recall_trial.actions;

import android.widget.EditText;

public interface FieldValidator {
	
	/**
	 * Checks the text in et against valueType; elemName names the field.
	 */
	void validate(int valueType, EditText et, String elemName);

}
