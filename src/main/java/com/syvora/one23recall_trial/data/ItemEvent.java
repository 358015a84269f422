/*
 * Holds one item's scheduled event and its repeat rule: a start time, a numeric repeat code, an
 * interval, seven weekday flags kept as comma-separated text, and an end rule that is either a
 * count or a date. The no-argument constructor fills defaults from the current clock,
 * describeRepeat turns the rule into an English phrase using DateUtils names, and getDayFlags and
 * setDayEnabled convert the weekday text to and from a boolean array. The Parcel constructor and
 * writeToParcel handle the same twelve fields in the same order.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ItemEvent implements Parcelable {
	private long id;
	private long itemId;
	/**
	 * Repeat code read by describeRepeat: 0 yields no phrase, 1 to 4 are hourly steps, 5 is days,
	 * 6 to 9 are weekly patterns, 10 to 12 monthly, 13 yearly.
	 */
	private int repeats;
	private long dateTime;
	private int repeatEvery;
	/**
	 * Seven flags, Sunday first, stored as text; getDayFlags accepts both the constructor's
	 * "true,false," form and setDayEnabled's "true, false" form.
	 */
	private String dow;
	private String dom;
	private String dowm;
	/**
	 * describeRepeat adds an end date only when this is 1 and repeats is non-zero.
	 */
	private int endInd;
	private int endAfterCount;
	private long endOnDate;
	
	private long modifiedTime;
	
	public ItemEvent() {
		// A new event's id is the negated current time in milliseconds, so it stays below zero
		// until setId replaces it.
		id = -new Date().getTime();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Rounds the minute down to a multiple of five; with the two lines above, 10:37:42.500
		// becomes 10:35:00.000.
		c.set(Calendar.MINUTE, (c.get(Calendar.MINUTE) / 5) * 5);
		dateTime = c.getTimeInMillis();
		c.add(Calendar.YEAR, 5); // by default, for 5 years
		endOnDate = c.getTime().getTime();
		endAfterCount = 35;
		repeats = 0;
		repeatEvery = 1;
		endInd = 0;
		dow = "";
		
		// by default, for same day as start date
		for (int i = 0; i < 7; i++) {
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so slot i is true when the start
			// weekday equals i+1; a Wednesday start gives
			// "false,false,false,true,false,false,false," and the trailing comma leaves no extra
			// part after split.
			dow += (dayOfWeek(new Date(dateTime))==(i+1)?"true,":"false,");
		}
	}
	
	public ItemEvent(long id, long itemId, int repeats, long dateTime, int repeatEvery, String dow, String dom,
			String dowm, int endInd, int endAfterCount, long endOnDate, long stamp) {
		
		this.id = id;
		this.itemId = itemId;
		this.repeats = repeats;
		this.dateTime = dateTime;
		this.repeatEvery = repeatEvery;
		this.dow = dow;
		this.dom = dom;
		this.dowm = dowm;
		this.endInd = endInd;
		this.endAfterCount = endAfterCount;
		this.endOnDate = endOnDate;
		this.modifiedTime = stamp;
	}

	/**
	 * Returns 1 for Sunday through 7 for Saturday, in the default time zone.
	 */
	private static int dayOfWeek(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		
		return c.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Builds the phrase from repeats and repeatEvery, e.g. repeats 5 with repeatEvery 3 gives
	 * "Every 3 days"; an unknown code or 0 yields an empty string.
	 */
	public final String describeRepeat() {
		StringBuffer sb = new StringBuffer("");
		
		switch (repeats) {
			
			case 1: // hour
				sb.append("Every hour");
				break;
				
			case 2: // 2 hours
				sb.append("Every 2 hours");
				break;
				
			case 3: // 4 hours
				sb.append("Every 4 hours");
				break;
				
			case 4: // 6 hours
				sb.append("Every 6 hours");
				break;
			
			case 5: // days
				sb.append((repeatEvery == 1?"Daily":("Every " + repeatEvery + " days")));
				break;
				
			case 6: // every w/day
				sb.append("Weekly on weekdays");
				break;
				
			case 7: // every MWF
				sb.append("Weekly on Monday, Wednesday, Friday");
				break;
				
			case 8: // every TTh
				sb.append("Weekly on Tuesday, Thursday");
				break;
				
			case 9: // every week on selected days of week
				sb.append((repeatEvery == 1?"Weekly":("Every " + repeatEvery + " weeks")));
				sb.append(" on " + describeDays());
				break;
				
			case 10: // every month on last day of month
				sb.append("Monthly on last day of month");
				break;
				
			case 11: // every month on same day of month as start date
				sb.append((repeatEvery == 1?"Monthly":("Every " + repeatEvery + " months")));
				Calendar c = Calendar.getInstance();
				c.setTime(new Date(dateTime));
				sb.append(" on day " + c.get(Calendar.DAY_OF_MONTH));
				break;
			
			case 12: // every month on same day of week as start date
				sb.append((repeatEvery == 1?"Monthly":("Every " + repeatEvery + " months")));
				StringBuilder s = new StringBuilder(" on the ");
				
				c = Calendar.getInstance();
				c.setTime(new Date(dateTime));
				
				// Counts which occurrence of that weekday the start date is: days 1 to 7 give 1, 8
				// to 14 give 2, so the 15th gives 3 and the text "third ".
				int weekOfMonth = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
				String wom = null;
				switch (weekOfMonth) {

					case 1:
						wom = "first ";
						break;
					case 2:
						wom = "second ";
						break;
					case 3:
						wom = "third ";
						break;
					case 4:
						wom = "fourth ";
						break;
					case 5:
						wom = "fifth ";
						break;
				}
				
				// The weekday name array is indexed from 0, hence DAY_OF_WEEK minus one.
				sb.append(s.append(wom + DateUtils.weekdayNames()[c.get(Calendar.DAY_OF_WEEK) - 1]).toString());
				break;
				
			case 13: // years
				sb.append(repeatEvery == 1?"Yearly":("Every " + repeatEvery + " years"));
				break;
		}
		
		// A repeat code of 0 never gets the until-suffix even if endInd is 1.
		if (repeats != 0 && endInd == 1) {
			sb.append(String.format(", until %1$s", DateUtils.formatDayAndDate(endOnDate)));
		}
		
		return sb.toString();
	}
	
	/**
	 * Joins the names of enabled weekdays with ", " in Sunday-first order; if no flag is set it
	 * falls back to the start date's weekday name.
	 */
	private String describeDays() {
		StringBuffer sb = new StringBuffer();
		
		boolean[] days = getDayFlags();
		for (int i = 0; i < days.length; i++) {
			if (days[i]) {
				if (sb.length() != 0) {
					sb.append(", ");
				}
				sb.append(DateUtils.weekdayNames()[i]);
			}
		}
		
		if (sb.length() == 0) {
			sb.append(DateUtils.weekdayNames()[dayOfWeek(new Date(dateTime)) - 1]);
		}
		
		return sb.toString();
	}
	
	public final long getId() {
		return id;
	}

	public final long getItemId() {
		return itemId;
	}

	public final int getRepeats() {
		return repeats;
	}

	public final long getDateTime() {
		return dateTime;
	}

	public final int getRepeatEvery() {
		return repeatEvery;
	}

	public final String getDow() {
		return dow;
	}

	public final String getDom() {
		return dom;
	}

	public final String getDowm() {
		return dowm;
	}

	public final int getEndInd() {
		return endInd;
	}

	public final int getEndAfterCount() {
		return endAfterCount;
	}

	public final long getEndOnDate() {
		return endOnDate;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public final void setRepeats(int repeats) {
		this.repeats = repeats;
	}

	public final void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public final void setRepeatEvery(int repeatEvery) {
		this.repeatEvery = repeatEvery;
	}
	
	/**
	 * Needs dow to hold at least seven comma-separated parts, otherwise indexing parts throws.
	 */
	public final boolean[] getDayFlags() {
		String[] parts = dow.split(",");
		boolean[] result = new boolean[7];
		
		for (int i = 0; i < 7; i++) {
			// Trim removes the space that setDayEnabled's format puts after each comma;
			// parseBoolean is false for anything but "true" in any case.
			result[i] = Boolean.parseBoolean(parts[i].trim());
		}
		
		DebugLog.logVerbose(getClass(), "DOW array: " + Arrays.toString(result));
		
		return result;
	}

	/**
	 * day is an index 0 to 6 with 0 for Sunday; clearing the last enabled day turns the start
	 * date's weekday back on.
	 */
	public final void setDayEnabled(int day, boolean enabled) {
		DebugLog.logVerbose(getClass(), "DOW array before update: " + dow);
		
		boolean[] vals = getDayFlags();
		vals[day] = enabled;
		
		// keep at least the start date's day of week selected
		if (!Arrays.toString(vals).contains("true")) {
			vals[dayOfWeek(new Date(dateTime)) - 1] = true;
		}
		
		// Arrays.toString gives "[false, true, ...]"; the two substrings strip the brackets,
		// leaving "false, true, ..." with comma-space separators.
		dow = Arrays.toString(vals);
		dow = dow.substring(1);
		dow = dow.substring(0, dow.length() - 1);
		
		DebugLog.logVerbose(getClass(), "DOW array updated: " + dow);
	}

	public final void setEndInd(int endInd) {
		this.endInd = endInd;
	}

	public final void setEndOnDate(long endOnDate) {
		this.endOnDate = endOnDate;
	}
	
	/**
	 * @return the modifiedTime
	 */
	public final long getModifiedTime() {
		return modifiedTime;
	}

	/**
	 * @param modifiedTime the modifiedTime to set
	 */
	public final void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/* Parcelable stuff */
	public static final Parcelable.Creator<ItemEvent> CREATOR = new ItemEventCreator();
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone
	 * misaligns every later field.
	 */
	public ItemEvent(Parcel p) {
		id = p.readLong();
		itemId = p.readLong();
		repeats = p.readInt();
		dateTime = p.readLong();
		repeatEvery = p.readInt();
		dow = p.readString();
		dom = p.readString();
		dowm = p.readString();
		endInd = p.readInt();
		endAfterCount = p.readInt();
		endOnDate = p.readLong();
		modifiedTime = p.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeLong(itemId);
		out.writeInt(repeats);
		out.writeLong(dateTime);
		out.writeInt(repeatEvery);
		out.writeString(dow);
		out.writeString(dom);
		out.writeString(dowm);
		out.writeInt(endInd);
		out.writeInt(endAfterCount);
		out.writeLong(endOnDate);
		out.writeLong(modifiedTime);
	}
	
	@Override
	public String toString() {
		return "ItemEvent [dateTime=" + dateTime + ", dom=" + dom + ", dow="
				+ dow + ", dowm=" + dowm + ", endAfterCount=" + endAfterCount
				+ ", endInd=" + endInd + ", endOnDate=" + endOnDate + ", id="
				+ id + ", itemId=" + itemId + ", repeatEvery=" + repeatEvery
				+ ", repeats=" + repeats + "]";
	}

}
