/*
 * Fixed menu entry for medications: it supplies a drawable icon resource, the name "Medications",
 * form type 0 and no icon bytes.
 */
package com.syvora.one23recall_trial.actions.designer.menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Medication;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ListMedications;
import com.syvora.one23recall_trial.data.Menu;

public final class MedicationMenuEntry implements ItemValueSource {

	/**
	 * MODE_DEFAULT maps to the Medication screen; every other type maps to ListMedications.
	 */
	@Override
	public final Class getClassForType(int type) {
		return type == Menu.MODE_DEFAULT ? Medication.class : ListMedications.class;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_main_medicine;
	}

	@Override
	public final long getTimestamp() {
		// This is the same value as the id that MenuEntryFactory.create uses to build this entry.
		return 7L;
	}

	@Override
	public final int getFormType() {
		return 0;
	}

	@Override
	public final String getName() {
		return "Medications";
	}

	@Override
	public final byte[] getIcon() {
		return null;
	}

}
