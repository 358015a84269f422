package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

final class QuickNoteNewTagListener implements DialogInterface.OnClickListener {
	final QuickNote note;

	QuickNoteNewTagListener(QuickNote note) {
		super();
		this.note = note;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reads category when the button is clicked, not when the listener was built.
		note.openTagEditor(note.category);
	}

}
