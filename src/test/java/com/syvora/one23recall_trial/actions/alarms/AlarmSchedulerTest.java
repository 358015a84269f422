/*
 * Checks AlarmScheduler.findNextEvent with one ItemEvent that starts at START, one repeat code at
 * a time, asking for the next alert from a chosen moment. The repeat codes seen are once, steps of
 * hours, days, weekdays, chosen days of the week, months and years, plus how an end date stops a
 * repeat. Every time is built with local Calendar fields, so the expected values hold in any time
 * zone.
 */
package com.syvora.one23recall_trial.actions.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvora.one23recall_trial.data.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The next alert time of each repeat code, and the end date. */
public class AlarmSchedulerTest {

	/** Wednesday 15 January 2031, 08:30: the third Wednesday of its month. */
	private static final long START = at(2031, Calendar.JANUARY, 15, 8, 30);

	/**
	 * clear() resets every field first, so seconds and milliseconds are zero and the result is
	 * exact to the minute.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, minute);
		return c.getTimeInMillis();
	}

	/**
	 * Builds one event with the given repeat code, interval, day-of-week flags, end indicator and
	 * end time, and returns the next date in milliseconds, or null when findNextEvent gives no
	 * event.
	 */
	private static Long next(int repeats, int every, String dow, int endInd, long end, long from) {
		ArrayList<ItemEvent> events = new ArrayList<ItemEvent>();
		events.add(new ItemEvent(1, 1, repeats, START, every, dow, "", "", endInd, 35, end, START));
		NextEvent next = AlarmScheduler.findNextEvent(events, new Date(from));
		return next == null ? null : next.getNextDate().getTime();
	}

	private static Long next(int repeats, int every, long from) {
		// The default flags mark only index 3; the chosen-days cases show index 0 is Sunday, so
		// index 3 is Wednesday, the day START falls on.
		return next(repeats, every, "false,false,false,true,false,false,false", 0, 0, from);
	}

	@Test
	public void onceHoursAndDays() {
		long tue = at(2031, Calendar.MARCH, 4, 9, 0);
		// Code 0 fires once: asked a minute before START it gives START, and asked after it gives
		// nothing.
		assertEquals(Long.valueOf(START), next(0, 1, START - 60000));
		assertNull(next(0, 1, tue));
		// Codes 1 to 4 step from 8:30 by 1, 2, 4 and 6 hours, so from 9:00 on 4 March they give
		// 9:30, 10:30, 12:30 and 14:30.
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 4, 9, 30)), next(1, 1, tue));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 4, 10, 30)), next(2, 1, tue));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 4, 12, 30)), next(3, 1, tue));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 4, 14, 30)), next(4, 1, tue));
		// Code 5 with every 3 counts days from 15 January: 4 March is 48 days on, and its 8:30 has
		// passed, so the next is day 51, 7 March.
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 7, 8, 30)), next(5, 3, tue));
	}

	@Test
	public void weekdaysAndChosenDays() {
		long mon = at(2031, Calendar.MARCH, 10, 9, 0);
		// From Monday 10 March 9:00, code 6 gives the next day, code 7 the next Wednesday and code
		// 8 Tuesday 11 March.
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 11, 8, 30)), next(6, 1, mon));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 12, 8, 30)), next(7, 1, mon));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 11, 8, 30)), next(8, 1, mon));
		// Code 9 uses the flags: the last flag, Saturday, gives 15 March, while Sunday plus
		// Thursday gives Thursday 13 March; spaces after the commas are accepted.
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 15, 8, 30)),
				next(9, 1, "false,false,false,false,false,false,true", 0, 0, mon));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 13, 8, 30)),
				next(9, 1, "true, false, false, false, true, false, false", 0, 0, mon));
		// No chosen day at all gives null, and so does code 14.
		assertNull(next(9, 1, "false,false,false,false,false,false,false", 0, 0, mon));
		assertNull(next(14, 1, mon));
	}

	@Test
	public void monthsAndYears() {
		long jan = at(2031, Calendar.JANUARY, 20, 9, 0);
		// From 20 January, code 10 gives the month's last day, code 11 every 2 gives 15 March, the
		// same date two months on, and code 12 every 2 gives 19 March, the third Wednesday like
		// START.
		assertEquals(Long.valueOf(at(2031, Calendar.JANUARY, 31, 8, 30)), next(10, 1, jan));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 15, 8, 30)), next(11, 2, jan));
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 19, 8, 30)), next(12, 2, jan));
		assertEquals(Long.valueOf(START), next(12, 2, START - 60000));
		// Code 13 repeats on the same date a year later, 15 January 2032.
		assertEquals(Long.valueOf(at(2032, Calendar.JANUARY, 15, 8, 30)), next(13, 1, jan));
	}

	@Test
	public void aRepeatEndsOnItsEndDate() {
		long end = at(2031, Calendar.MARCH, 5, 8, 30);
		long tue = at(2031, Calendar.MARCH, 4, 9, 0);
		// With end indicator 1 the end moment itself can still be returned, but asking from the
		// end moment gives null, and a monthly repeat whose next date, 19 March, lies beyond the
		// end gives null too.
		assertEquals(Long.valueOf(end), next(5, 1, "", 1, end, tue));
		assertNull(next(5, 1, "", 1, end, end));
		assertNull(next(12, 1, "", 1, end, tue));
		// With end indicator 0 the end time is ignored, so the daily repeat goes on to 6 March.
		assertEquals(Long.valueOf(at(2031, Calendar.MARCH, 6, 8, 30)), next(5, 1, "", 0, end, end));
	}
}
