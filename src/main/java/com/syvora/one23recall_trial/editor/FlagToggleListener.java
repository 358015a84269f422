/*
 * Keeps the item's reminder-type bit mask in step with a checkbox whose view id is used as the bit
 * value.
 */
package com.syvora.one23recall_trial.editor;

import android.widget.CompoundButton;

final class FlagToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScheduleSection owner;
	
	FlagToggleListener(ScheduleSection owner){
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean flag) {
		if(flag){
			// Checking ORs the id into the mask, and unchecking XORs it, which clears bits set by
			// an earlier check; for example, mask 5 with id 4 gives 1.
			owner.note.getItem().setReminderType(owner.note.getItem().getReminderType() | button.getId());
		}
		else{
			owner.note.getItem().setReminderType(owner.note.getItem().getReminderType() ^ button.getId());
		}
		owner.note.getItem().setModified(true);
	}
}
