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
		String s2 = activity.editText.getText().toString();
		String text = s2 != null ? s2.trim() : s2;
		// The trimmed text is written back into the field before markTextChanged is called with true.
		activity.editText.setText(text);
		activity.markTextChanged(true);
	}

}
