package com.syvora.one23recall_trial.actions.alarms;

import java.util.Calendar;
import java.util.Date;

/**
 * Repeats on the same ordinal weekday as the start date (for example the 3rd Wednesday) every d()
 * months.
 */
public final class MonthlyWeekdayRecurrence extends a.a.c {

	public MonthlyWeekdayRecurrence(int interval) {
		super("DATEINT", a.a.d.MONTH, interval);
	}

	@Override
	public final Date a(Date fromDate) {

		Calendar weekdayCalendar = Calendar.getInstance();
		Date startDate = b();

		weekdayCalendar.setTime(startDate);
		// 3rd wednesday 2nd wednesday 1st wednesday?
		int dayInMonth = weekdayCalendar
				.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int dayOfWeek = weekdayCalendar.get(Calendar.DAY_OF_WEEK);

		// Walks from day 1 of the start's month, at the start's time of day, by the interval
		// (months); the first month whose same ordinal weekday comes after fromDate gives the next
		// date. A month that lacks the ordinal, say a 5th Wednesday, has none.
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(startDate);
		currentCalendar.set(Calendar.DAY_OF_MONTH, 1);

		Date next = null;

		boolean check = true;
		int safeGuard = 0;
		while (check) {
			int firstDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
			int day = 1 + (dayOfWeek - firstDay + 7) % 7 + (dayInMonth - 1) * 7;

			if (day <= currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				// same ordinal day in month (3rd wednesday)
				Calendar dayCalendar = (Calendar) currentCalendar.clone();
				dayCalendar.set(Calendar.DAY_OF_MONTH, day);
				if (c() != null && dayCalendar.getTime().after(c())) {
					check = false;
				} else if (dayCalendar.getTime().after(fromDate)) {
					next = dayCalendar.getTime();
					check = false;
				}
			}

			// Move by interval (month)
			currentCalendar.add(Calendar.MONTH, d());

			safeGuard++;
			// Stops after 1000 intervals even if nothing matches, and then null is returned.
			if (!(safeGuard < 1000)) {
				check = false;
			}

		}

		return next;

	}
}
