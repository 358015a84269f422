/*
 * Each time the status checkbox is clicked, saves the task's item together with the box's checked
 * state, read at click time, through the ItemDao instance for the given context.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.syvora.one23recall_trial.dao.ItemDao;

final class TaskCheckListener implements View.OnClickListener {
	TaskCheckListener(ViewTask task, Context context, CheckBox statusBox) {
		super();
		this.task = task;
		this.context = context;
		this.box = statusBox;
	}

	final ViewTask task;
	

	private final Context context;
	private final CheckBox box;
	
	@Override
	public final void onClick(View v) {
		ItemDao.getInstance(context).saveWithStatus(task.item,
				box.isChecked());
	}
}
