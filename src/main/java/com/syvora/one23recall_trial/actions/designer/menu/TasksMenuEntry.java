/*
 * Fixed menu entry for tasks: it supplies a drawable icon resource, the name "Tasks", form type 0
 * and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Task;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListTasks;
import com.syvora.one23recall_trial.data.Menu;

public final class TasksMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the Task screen; every other type maps to ListTasks.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? Task.class : ListTasks.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_button_tasks;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 9L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Tasks";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
