/*
 * Fixed menu entry named "Find My Car": it supplies a drawable icon resource, form type 0 and no
 * icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.MarkMyPark;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.FindMyPark;
import com.syvora.one23recall_trial.data.Menu;

public final class FindMyCarMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to MarkMyPark; every other type maps to FindMyPark.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? MarkMyPark.class : FindMyPark.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_p_park;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 8L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Find My Car";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
