/*
 * Fixed menu entry for lists: it supplies a drawable icon resource, the name "Lists", form type 0
 * and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.ListScreen;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListLists;
import com.syvora.one23recall_trial.data.Menu;

public final class ListsMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to ListScreen; every other type maps to ListLists.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? ListScreen.class : ListLists.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_lists;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 4L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Lists";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
