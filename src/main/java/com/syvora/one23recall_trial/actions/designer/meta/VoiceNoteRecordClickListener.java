/*
 * Click handler that passes its VoiceNoteItem and stored Context to VoiceNoteItem.recordOrPlay,
 * which chooses what to do; the clicked view is ignored.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

final class VoiceNoteRecordClickListener implements View.OnClickListener {
    VoiceNoteRecordClickListener(VoiceNoteItem this_, Context context) {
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
