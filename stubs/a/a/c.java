/* Stand-in for the outside trigger library's date-interval trigger: fires at start + k * interval
 * calendar units, keeping the start's time of day. */
package a.a;

import java.util.Calendar;
import java.util.Date;

public class c extends f {

	private final d unit;
	private final int interval;

	public c(String name, d unit, int interval) {
		super(name);
		this.unit = unit;
		this.interval = interval;
	}

	public Date b() {
		return startTime;
	}

	public Date c() {
		return endTime;
	}

	public int d() {
		return interval;
	}

	protected Date nextAfter(Date after) {
		if (startTime == null) {
			return null;
		}
		if (interval < 1) {
			return startTime.after(after) ? startTime : null;
		}
		Calendar calendar = Calendar.getInstance();
		// Each step is counted from the start, so a start on the 31st stays on the last day of
		// shorter months instead of drifting.
		for (int k = 0; ; k++) {
			calendar.setTime(startTime);
			calendar.add(unit.calendarField, k * interval);
			if (calendar.getTime().after(after)) {
				return calendar.getTime();
			}
		}
	}
}
