/*
 * Works out when each reminder item should next go off and arms one wake-up alarm per item through
 * AlarmManager. Items in category 3 or 7 are loaded with their events, and computeTriggerDate
 * builds a recurrence for each event from its repeat type and asks it for the first date after a
 * given moment. findNextEvent keeps the earliest of those dates. scheduleAlarm and rescheduleAll
 * then either send a broadcast to AlarmReceiver carrying the item and the winning event, or cancel
 * the item's alarm when no date remains.
 */
package com.syvora.one23recall_trial.actions.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class AlarmScheduler {

	/**
	 * Index 0 is Sunday, matching the order of the flags from ItemEvent.getDayFlags() used for
	 * repeat type 9.
	 */
	public static final String[] WEEKDAY_NAMES = new String[] { "SUN", "MON", "TUE",
			"WED", "THU", "FRI", "SAT" };

	/**
	 * Fills the pattern with the calendar's minute as %1$s and hour of day as %2$s. For 14:30 and
	 * "0 %1$s %2$s ? * MON-FRI" the expression becomes "0 30 14 ? * MON-FRI".
	 */
	private static a.a.f buildCronTrigger(Calendar calendar, String pattern)
			throws ParseException {
		a.a.b trigger = new a.a.b("CRON");

		trigger.a(String.format(pattern, calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.HOUR_OF_DAY)));
		return trigger;
	}

	/**
	 * The request code is the item id cast to int. With FLAG_UPDATE_CURRENT, a later call for the
	 * same item reuses the existing PendingIntent with fresh extras, so a new schedule replaces
	 * the old one instead of adding another.
	 */
	private static PendingIntent buildPendingIntent(Context context,
			Item item, ItemEvent event) {

		Intent intent = new Intent(context, AlarmReceiver.class);

		intent.putExtra("com.syvora.one23recall.ITEM", item);
		intent.putExtra("com.syvora.one23recall.ITEM_EVENT", event);

		return PendingIntent.getBroadcast(context.getApplicationContext(),
				(int) item.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

	}

	/**
	 * Returns the earliest trigger after toDate across all events, paired with the event that
	 * produced it. On a tie the event seen first wins, because only a strictly earlier date
	 * replaces the pick. A null list, an empty list or no event with a trigger gives null.
	 */
	public static NextEvent findNextEvent(ArrayList<ItemEvent> events,
			Date toDate) {

		Date nextDate = null;
		ItemEvent nextEvt = null;
		if (events != null) {
			Iterator<ItemEvent> iterator = events.iterator();
			while (iterator.hasNext()) {

				ItemEvent event = iterator.next();

				DebugLog.logVerbose(AlarmScheduler.class, "ItemEvent : " + event);

				Date trigger = computeTriggerDate(event, toDate);
				DebugLog.logVerbose(AlarmScheduler.class, "Trigger date : " + trigger);

				if (trigger != null
						&& (nextDate == null || trigger.before(nextDate))) {

					nextDate = trigger;
					nextEvt = event;

					DebugLog.logVerbose(AlarmScheduler.class,"Next date : "
							+ trigger);

				}

			}
			DebugLog.logVerbose(AlarmScheduler.class, "Return date : " + nextDate);
		}
		return nextDate == null ? null : new NextEvent(nextEvt, nextDate);

	}

	/**
	 * A one-off event reads as its day, date and time; a repeating one reads as its time, then
	 * "From" with its start day and date, then the repeat's own description.
	 */
	public static String describeEvent(ItemEvent evt) {
		String summary;
		if (evt.getRepeats() == 0) {
			summary = DateUtils.formatDayDateTime(evt.getDateTime());
		} else {
			summary = DateUtils.formatTime(evt.getDateTime()) + ", From "
					+ DateUtils.formatDayAndDate(evt.getDateTime()) + ", "
					+ evt.describeRepeat();
		}
		return summary;
	}

	/**
	 * Keeps items whose next trigger after d1 falls strictly before d2. An item whose trigger is
	 * exactly d2, or that has no trigger, is left out.
	 */
	public static ArrayList findItemsDueBetween(Context ctx, Date d1, Date d2) {

		ArrayList items = loadAlarmItems(ctx);
		ArrayList out = new ArrayList();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			NextEvent nextEvent = findNextEvent(item.getItemEvents(), d1);
			DebugLog.logVerbose(AlarmScheduler.class, "nextEvent = " + nextEvent);
			if (nextEvent != null) {
				if (nextEvent.getNextDate().before(d2)) {
					out.add(item);
				}
			}

		}
		return out;
	}

	/**
	 * A null fromDate means now. The repeat type picks the recurrence, and for repeating events
	 * the event's end time applies only when end mode is 1. An unknown repeat type, or a weekly
	 * repeat with no day chosen, gives null.
	 */
	private static Date computeTriggerDate(ItemEvent event, Date fromDate) {

		a.a.f trigger = null;

		Date ret = null;

		if (event != null) {

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(event.getDateTime()));
			if (event.getRepeats() == 0) {
				trigger = new a.a.e("SIMPLE", new Date(event.getDateTime()));

			} else {
				try {

					switch (event.getRepeats()) {

					case 10:
						// Every last day of month

						trigger = buildCronTrigger(cal, "0 %1$s %2$s L * ?");
						break;

					case 5:
						trigger = new a.a.c("DATEINT", a.a.d.DAY,
								event.getRepeatEvery());
						break;
					// Only the minute is filled in for this case, so an event set for 14:30 fires
					// at minute 30 of every hour: "0 30 * ? * *".
					case 1:
						// Every hour
						trigger = buildCronTrigger(cal, "0 %1$s * ? * *");
						break;

					case 7:
						// Every monday, wednesday and friday
						trigger = buildCronTrigger(cal,
								"0 %1$s %2$s ? * MON,WED,FRI");
						break;

					case 8:
						// Every tuesday and thursday
						trigger = buildCronTrigger(cal,
								"0 %1$s %2$s ? * TUE,THU");
						break;

					case 6:
						// Every weekday
						trigger = buildCronTrigger(cal,
								"0 %1$s %2$s ? * MON-FRI");
						break;

					case 2:

						trigger = a.a.g.a(2);
						break;

					case 3:

						trigger = a.a.g.a(4);

						break;
					case 4:
						trigger = a.a.g.a(6);

						break;
					case 11:
						trigger = new a.a.c("DATEINT", a.a.d.MONTH,
								event.getRepeatEvery());

						break;

					case 13:
						trigger = new a.a.c("DATEINT", a.a.d.YEAR,
								event.getRepeatEvery());

						break;
					case 12:
						trigger = new MonthlyWeekdayRecurrence(
								event.getRepeatEvery());

						break;
					case 9:
						
						// Joins the chosen days in Sunday-first order. Flags for Monday and
						// Thursday give "MON,THU", so a 14:30 event yields "0 30 14 ? * MON,THU".
						String weekDays = "";
						boolean[] selectedDays = event.getDayFlags();
						for (int i = 0; i < 7; i++) {
							if (selectedDays[i]) {
								if (weekDays.length() > 0) {
									weekDays = weekDays + ",";
								}
								weekDays = weekDays + WEEKDAY_NAMES[i];
							}
						}

						trigger = buildCronTrigger(cal,
								"0 %1$s %2$s ? * " + weekDays);

						break;
					default:
						trigger = null;
						break;
					}

				} catch (ParseException e) {
					// A pattern that fails to parse is logged and treated as no trigger, so
					// findNextEvent skips this event instead of stopping.
					DebugLog.logError(AlarmScheduler.class,e.getMessage());
					trigger = null;
				}

			}

			if (trigger == null) {
				return null;
			}

			// Start

			trigger.b(new Date(event.getDateTime()));

			// Till
			if (event.getRepeats() != 0
					&& event.getEndInd() == 1) {
				trigger.c(new Date(event.getEndOnDate()));
			}

			ret = trigger.a(fromDate != null ? fromDate : new Date());

		}

		return ret;
	}

	/**
	 * Items come from loadAlarmItems with their events already attached, so scheduleAlarm does not
	 * query them again.
	 */
	public static void rescheduleAll(Context context) {

		ArrayList items = loadAlarmItems(context);
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			scheduleAlarm(context, item);

		}
	}

	/**
	 * A null event is enough here, because PendingIntent matching ignores extras. The same
	 * AlarmReceiver target and item-id request code find the alarm that scheduleAlarm set.
	 */
	public static void cancelAlarm(Context context, Item item) {

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.cancel(buildPendingIntent(context, item, null));

	}

	private static ArrayList loadAlarmItems(Context context) {

		ItemDao dao = ItemDao.getInstance(context);
		// The where clause is kept on the shared DAO instance and must be set before query; the
		// category ids 3 and 7 bind to its two placeholders.
		dao.setWhereClause(" and (i.category_id=? or i.category_id=?)");
		ArrayList items = dao.query(new String[] { "3", "7" });

		ItemEventDao evtDao = ItemEventDao.getInstance(context);

		// fetch events for each item
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();

			item.setItemEvents(evtDao.findByItemId(item.getId()));
		}

		return items;
	}

	/**
	 * schedule next alarm for the specified item
	 */
	public static void scheduleAlarm(Context context, Item item) {

		ItemEventDao dao = ItemEventDao.getInstance(context);
		// The where clause is set before the lazy query below. Events already on the item, as
		// after loadAlarmItems or an edit, are used as they are and not reloaded.
		dao.setWhereClause("where item_id=?");

		if (item.getItemEvents() == null) {
			item.setItemEvents(dao.query(new String[] { item.getId() + "" }));
		}

		NextEvent trigger = findNextEvent(item.getItemEvents(), new Date());

		Date triggerAt = trigger == null ? null : trigger.getNextDate();
		if (triggerAt != null) {
			AlarmManager manager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent operation = buildPendingIntent(context, item,
					trigger.getItemEvent());
			manager.set(AlarmManager.RTC_WAKEUP, triggerAt.getTime(),
					operation);
		} else {
			// With no future trigger, any alarm still armed for this item is cancelled.
			cancelAlarm(context, item);
		}
	}

}
