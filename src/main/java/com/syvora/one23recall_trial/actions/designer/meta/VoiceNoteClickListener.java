package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

/**
 * Does the same as VoiceNoteRecordClickListener, so both views trigger one action.
 */
final class VoiceNoteClickListener implements View.OnClickListener {
    VoiceNoteClickListener(VoiceNoteItem this_, Context context) {
        item = this_;
        this.context = context;
    }

	final VoiceNoteItem item;
	private final Context context;

	@Override
	public final void onClick(View v) {
		VoiceNoteItem.recordOrPlay(item, context);
	}
}
