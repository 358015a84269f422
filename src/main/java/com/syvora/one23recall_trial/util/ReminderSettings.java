package com.syvora.one23recall_trial.util;

import java.util.Calendar;

/**
 * The alert settings of "alerts_prefs": raise alerts always, or not during the quiet time from
 * fromHour:fromMinute to toHour:toMinute (a quiet time may run over midnight).
 */
public final class ReminderSettings {

	private final boolean always;
	private final int fromHour;
	private final int fromMinute;
	private final int toHour;
	private final int toMinute;

	public ReminderSettings(final boolean always, final int fromHour, final int fromMinute,
			final int toHour, final int toMinute) {
		this.always = always;
		this.fromHour = fromHour;
		this.fromMinute = fromMinute;
		this.toHour = toHour;
		this.toMinute = toMinute;
	}

	public final boolean isAlways() {
		return always;
	}

	public final int getFromHour() {
		return fromHour;
	}

	public final int getFromMinute() {
		return fromMinute;
	}

	public final int getToHour() {
		return toHour;
	}

	public final int getToMinute() {
		return toMinute;
	}

	/**
	 * Alerts are raised at any time.
	 */
	public final boolean isAlarmsEnabled() {
		return always;
	}

	/**
	 * The current time is outside the quiet time.
	 */
	public final boolean isRemindersEnabled() {
		final Calendar now = Calendar.getInstance();
		final int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		final int from = fromHour * 60 + fromMinute;
		final int to = toHour * 60 + toMinute;
		final boolean quiet;
		if (from <= to) {
			quiet = nowMin >= from && nowMin < to;
		} else {
			quiet = nowMin >= from || nowMin < to;
		}
		return !quiet;
	}
}
