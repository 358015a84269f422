/*
 * Orders schedule events by their date-time, with the latest first.
 */
package com.syvora.one23recall_trial.editor;

import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.Comparator;

final class EventTimeComparator implements Comparator {
	final ScheduleSection owner;
	
	EventTimeComparator(ScheduleSection owner){
		this.owner = owner;
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		final ItemEvent rem1 = (ItemEvent) obj1;
		final ItemEvent rem2 = (ItemEvent) obj2;
		
		// The later time sorts first: events at 200 and 100 compare as -1, so the one at 200 comes
		// first, and equal times give 0.
		if(rem1.getDateTime() > rem2.getDateTime()){
			return -1;
		}
		else if(rem1.getDateTime() < rem2.getDateTime()){
			return 1;
		}
		return 0;
	}
}
