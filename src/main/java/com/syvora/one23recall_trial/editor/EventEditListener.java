/*
 * Click handler bound to one schedule event that asks the owning ScheduleSection to edit that
 * event.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.data.ItemEvent;

final class EventEditListener implements View.OnClickListener {
	final ScheduleSection owner;
	private final ItemEvent event;
	
	EventEditListener(ScheduleSection owner, ItemEvent event){
		this.owner = owner;
		this.event = event;
	}

	public final void onClick(View arg0) {
		owner.editEvent(event);
	}

}
