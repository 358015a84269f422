package com.syvora.one23recall_trial.actions.alarms;

import java.util.Calendar;
import java.util.Date;

/**
 * Repeats on the same ordinal weekday as the start date (for example the 3rd Wednesday) every d()
 * months.
 */
public final class MonthlyWeekdayRecurrence extends a.a.c {

	public MonthlyWeekdayRecurrence(int dateint) {
		super("DATEINT", a.a.d.MONTH, dateint);
	}

	@Override
	public final Date a(Date fromDate) {

		Calendar weekdayCalendar = Calendar.getInstance();
		Date startDateInt = b();

		weekdayCalendar.setTime(startDateInt);
		// 3rd wednesday 2nd wednesday 1st wednesday?
		int dayInMonth = weekdayCalendar
				.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int dayOfWeek = weekdayCalendar.get(Calendar.DAY_OF_WEEK);

		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(fromDate.getTime());
		// Starts the walk on day 1 of the target month. If that month lacks the ordinal, say a 5th
		// Wednesday, the walk runs on into the next month.
		currentCalendar.set(Calendar.DAY_OF_MONTH, 1);

		// Move by interval (month)

		currentCalendar.add(Calendar.MONTH, d());

		Date next = null;

		boolean check = true;
		int safeGuard = 0;
		while (check) {
			int currentInMonth = currentCalendar
					.get(Calendar.DAY_OF_WEEK_IN_MONTH);
			int currentDay = currentCalendar.get(Calendar.DAY_OF_WEEK);

			if (currentInMonth == dayInMonth && currentDay == dayOfWeek) {
				// same ordinal day in month (3rd wednesday)
				next = currentCalendar.getTime();
				check = false;
			} else {
				// Advance +1 day
				currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}

			if (currentCalendar.getTime().after(c())) {
				check = false;
			}

			safeGuard++;
			// Stops after 1000 days even if nothing matches, and then null is returned.
			if (!(safeGuard < 1000)) {
				check = false;
			}

		}

		return next;

	}
}
