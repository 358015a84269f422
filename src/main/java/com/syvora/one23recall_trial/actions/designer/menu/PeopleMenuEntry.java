/*
 * Fixed menu entry for people: it supplies a drawable icon resource, the name "People", form type
 * 0 and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Person;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListPeople;
import com.syvora.one23recall_trial.data.Menu;

public final class PeopleMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the Person screen; every other type maps to ListPeople.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? Person.class : ListPeople.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_people;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 1L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "People";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
