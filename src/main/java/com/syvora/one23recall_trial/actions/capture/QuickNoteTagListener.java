/*
 * Dialog list handler that takes the Tag at the clicked row's index and passes it to the note's
 * assignTag, so the list order must match the dialog's rows.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;

final class QuickNoteTagListener implements DialogInterface.OnClickListener {
	private final ArrayList tags;
	final QuickNote note;

	QuickNoteTagListener(QuickNote note, ArrayList list) {
		super();
		this.note = note;
		tags = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		note.assignTag((Tag) tags.get(which));
	}

}
