/*
 * Dialog button handler that opens EditTag to create a new tag for the form whose tag picker was
 * showing.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.util.DebugLog;

final class NewCategoryListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final ItemValueSource form;

	NewCategoryListener(Context context, ItemValueSource form) {
		this.context = context;
		this.form = form;
	}

	/**
	 * The which argument is ignored. The form's timestamp, name and type travel as a CategoryRec,
	 * and EditTag starts for result 1000 on the context, which must be an Activity.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		DebugLog.logVerbose(ActivityLauncher.class, "addNewtag...");
		Intent i = new Intent(context, EditTag.class);
		i.putExtra("com.syvora.one23recall.CATEGORY", new CategoryRec(form
				.getTimestamp(), form.getName(), form.getFormType()));
		((Activity) context).startActivityForResult(i,
				1000);
	}
}
