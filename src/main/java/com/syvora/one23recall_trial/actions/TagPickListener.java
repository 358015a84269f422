/*
 * Forwards a tag chosen in the picker dialog to startFormOrRecords, keeping the form and the
 * new-or-browse mode the dialog was built with.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;

final class TagPickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final ItemValueSource form;
	private final ArrayList tags;
	private final boolean newRecord;

	TagPickListener(Context context, ItemValueSource form, ArrayList tags,
			boolean newRecord) {
		this.context = context;
		this.form = form;
		this.tags = tags;
		this.newRecord = newRecord;
	}

	/**
	 * The index addresses the same list whose names labelled the dialog, so with all-categories
	 * inserted first, index 0 picks that entry.
	 */
	public final void onClick(DialogInterface dialog, int item) {
		ActivityLauncher.startFormOrRecords(context, form, (Tag) tags
				.get(item), newRecord);
	}
}
