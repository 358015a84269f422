/*
 * Fixed menu entry for places: it supplies a drawable icon resource, the name "Places", form type
 * 0 and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Place;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListPlaces;
import com.syvora.one23recall_trial.data.Menu;

public final class PlacesMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the Place screen; every other type maps to ListPlaces.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? Place.class : ListPlaces.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_locations;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 2L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Places";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
