/* Stand-in for the outside trigger library's calendar unit of a date-interval trigger. */
package a.a;

import java.util.Calendar;

public final class d {

	public static final d DAY = new d(Calendar.DAY_OF_MONTH);
	public static final d MONTH = new d(Calendar.MONTH);
	public static final d YEAR = new d(Calendar.YEAR);

	final int calendarField;

	private d(int calendarField) {
		this.calendarField = calendarField;
	}
}
