/* Stand-in for the outside trigger library's hourly trigger: fires every N hours from its start
 * time. */
package a.a;

import java.util.Date;

public final class g extends f {

	private final long periodMillis;

	private g(int hours) {
		super("HOURS");
		periodMillis = hours * 3600000L;
	}

	public static f a(int hours) {
		return new g(hours);
	}

	protected Date nextAfter(Date after) {
		if (startTime == null) {
			return null;
		}
		long start = startTime.getTime();
		if (start > after.getTime()) {
			return startTime;
		}
		long steps = (after.getTime() - start) / periodMillis + 1;
		return new Date(start + steps * periodMillis);
	}
}
