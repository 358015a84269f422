/*
 * Fixed menu entry for events: it supplies a drawable icon resource, the name "Events", form type
 * 0 and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Event;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListEvents;
import com.syvora.one23recall_trial.data.Menu;

public final class EventMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the Event screen; every other type maps to ListEvents.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? Event.class : ListEvents.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_events;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 3L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Events";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
