package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class TextInputTrimListener implements DialogInterface.OnClickListener {
	final TextInputActivity activity;

	TextInputTrimListener(TextInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String text = activity.editText.getText().toString().trim();
		// The trimmed text is written back into the field before markTextChanged is called with true.
		activity.editText.setText(text);
		activity.markTextChanged(true);
	}

}
