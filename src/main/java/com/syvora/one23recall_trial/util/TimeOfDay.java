/*
 * A read-only pair of an hour and a minute, stored without any range check.
 */
package com.syvora.one23recall_trial.util;

public final class TimeOfDay {
	public TimeOfDay(final int hour, final int minute) {
		super();
		this.hour = hour;
		this.minute = minute;
	}

	private int hour;

	private int minute;

	public final int getHour() {
		return hour;
	}

	public final int getMinute() {
		return minute;
	}
}
