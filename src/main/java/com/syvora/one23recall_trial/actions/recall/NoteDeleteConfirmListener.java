/*
 * Deletes the viewed note's record once the confirmation dialog is answered; the button pressed is
 * not checked.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;

final class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {
	NoteDeleteConfirmListener(ViewQuickNote note) {
		super();
		this.note = note;
	}

	final ViewQuickNote note;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		note.deleteRecord();
	}
}
