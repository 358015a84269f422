package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

/**
 * Click handler that asks to clear a VoiceNoteItem's recording with the given context.
 */
final class VoiceNoteClearClickListener implements View.OnClickListener {
    VoiceNoteClearClickListener(VoiceNoteItem this_, Context context) {
        item = this_;
        this.context = context;
    }

	final VoiceNoteItem item;
	private final Context context;

	@Override
	public final void onClick(View v) {
		VoiceNoteItem.confirmClear(item, context);
	}
}
