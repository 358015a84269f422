package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.util.DebugLog;

public class MenuEntryFactory {

	/**
	 * @param id the menu entry id
	 * @return the matching menu entry, or null for an unknown id
	 */
	public static ItemValueSource create(final long id) {
		// Stays null for any id outside 1 to 9, so callers must handle a null result.
		ItemValueSource result = null;
		// The cast keeps only the low 32 bits, so 4294967297 (2^32 + 1) becomes 1 and yields
		// People.
		switch ((int)id) {
		case 1: // People
			result = new PeopleMenuEntry();
			break;
		case 2: // Places
			result = new PlacesMenuEntry();
			break;
		case 3: // Event
			result = new EventMenuEntry();
			break;
		case 4: // Lists
			result = new ListsMenuEntry();
			break;
		case 5: // Quick notes
			result = new QuickNotesMenuEntry();
			break;
		case 6: // Trips
			result = new TripsMenuEntry();
			break;
		case 7: // Medication
			result = new MedicationMenuEntry();
			break;
		case 8: // Find My Car
			result = new FindMyCarMenuEntry();
			break;
		case 9: // Tasks
			result = new TasksMenuEntry();
			break;
		}
		DebugLog.logVerbose(MenuEntryFactory.class, "Returning : " + result);
		return result;
	}

}
