/*
 * Fixed menu entry for quick notes: it supplies a drawable icon resource, the name "Quick Notes",
 * form type 0 and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListQuickNotes;
import com.syvora.one23recall_trial.data.Menu;

public final class QuickNotesMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the QuickNote screen; every other type maps to ListQuickNotes.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? QuickNote.class : ListQuickNotes.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_maine_quick_note;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 5L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Quick Notes";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
