/* Stand-in for the outside trigger library's one-shot trigger: fires once, at its start time. */
package a.a;

import java.util.Date;

public class e extends f {

	public e(String name, Date start) {
		super(name);
		startTime = start;
	}

	protected Date nextAfter(Date after) {
		return startTime != null && startTime.after(after) ? startTime : null;
	}
}
