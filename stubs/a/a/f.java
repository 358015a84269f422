/* Stand-in for the outside trigger library's base trigger: a(after) gives the next fire time strictly
 * after `after`, within the start (b) and end (c) times. */
package a.a;

import java.util.Date;

public abstract class f {

	private final String name;
	protected Date startTime;
	protected Date endTime;

	protected f(String name) {
		this.name = name;
	}

	/**
	 * Next fire time strictly after `after`. Before the start, the first fire is at or after the
	 * start. Null when there is none or it lies past the end.
	 */
	public Date a(Date after) {
		Date from = after;
		if (startTime != null && after.before(startTime)) {
			from = new Date(startTime.getTime() - 1);
		}
		Date next = nextAfter(from);
		if (next != null && endTime != null && next.after(endTime)) {
			return null;
		}
		return next;
	}

	public void b(Date start) {
		startTime = start;
	}

	public void c(Date end) {
		endTime = end;
	}

	/**
	 * The first fire time of this trigger's rule strictly after `after`, ignoring the end time.
	 */
	protected abstract Date nextAfter(Date after);

	public String toString() {
		return name + " start=" + startTime + " end=" + endTime;
	}
}
