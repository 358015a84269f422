/*
 * Hands the text line's input field to the host's voice input with code 1105 and the string " ".
 * The context must implement CustomFormHost, or the cast throws ClassCastException.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.CustomFormHost;

final class TextLineInsertClickListener implements View.OnClickListener {
    TextLineInsertClickListener(TextLineItem this_, Context context) {
        item = this_;
        this.context = context;
    }

	final TextLineItem item;
	private final Context context;

	@Override
	public final void onClick(View v) {
		((CustomFormHost) context).startVoiceInput(1105, item.input, " ");
	}
}
