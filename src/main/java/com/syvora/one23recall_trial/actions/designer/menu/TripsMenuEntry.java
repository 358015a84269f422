/*
 * Fixed menu entry named "My Trips": it supplies a drawable icon resource, form type 0 and no icon
 * bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.TripScreen;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListTrips;
import com.syvora.one23recall_trial.data.Menu;

public final class TripsMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to TripScreen; every other type maps to ListTrips.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? TripScreen.class : ListTrips.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_feet;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 6L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "My Trips";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
