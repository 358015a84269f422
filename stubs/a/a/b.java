/* Stand-in for the outside trigger library's cron trigger ("sec min hour day-of-month month day-of-week");
 * the expression is parsed and matched by Quartz's CronExpression. */
package a.a;

import java.text.ParseException;
import java.util.Date;

import org.quartz.CronExpression;

public class b extends f {

	private CronExpression expression;

	public b(String name) {
		super(name);
	}

	public void a(String cronExpr) throws ParseException {
		expression = new CronExpression(cronExpr);
	}

	@Override
	protected Date nextAfter(Date after) {
		return expression.getNextValidTimeAfter(after);
	}
}
