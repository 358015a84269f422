/*
 * Holds an event together with its computed next trigger date, as returned by
 * AlarmScheduler.findNextEvent, so a caller gets both the time to arm and the event to pass on.
 */
package com.syvora.one23recall_trial.actions.alarms;

import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.Date;

public final class NextEvent {

	private ItemEvent itemEvent;
	private Date nextDate;

	public NextEvent(ItemEvent itemEvent, Date date) {
		this.itemEvent = itemEvent;
		this.nextDate = date;
	}

	public final ItemEvent getItemEvent() {
		return itemEvent;
	}

	public final Date getNextDate() {
		return nextDate;
	}

	@Override
	public final String toString() {
		return "NextEvent [itemEvent=" + itemEvent + ", nextDate=" + nextDate
				+ "]";
	}

}
