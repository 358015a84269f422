/*
 * View click handler that asks the text input activity to start speech, always passing the fixed
 * value 1100.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.view.View;

final class TextInputVoiceListener implements View.OnClickListener {
	final TextInputActivity activity;

	TextInputVoiceListener(TextInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startSpeech(1100);
	}

}
