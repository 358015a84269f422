package com.syvora.one23recall_trial.actions;

import android.widget.EditText;

public interface VoiceInputHost {
	
	/**
	 * Starts speech recognition for field under requestCode; with a non-null separator the
	 * recognized text is appended to the field's text after it.
	 */
	void startVoiceInput(int requestCode, EditText field, String separator);

}
