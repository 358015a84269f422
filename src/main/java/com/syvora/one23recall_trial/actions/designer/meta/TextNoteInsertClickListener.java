/*
 * Hands the note's input field to the host's voice input with code 1105 and the string "\n". The
 * context must implement CustomFormHost, or the cast throws ClassCastException.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.CustomFormHost;

final class TextNoteInsertClickListener implements View.OnClickListener {

	final TextNoteItem item;
	private final Context context;

	TextNoteInsertClickListener(TextNoteItem this_, Context context) {
		item = this_;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		((CustomFormHost) context).startVoiceInput(1105, item.input, "\n");
	}
}
