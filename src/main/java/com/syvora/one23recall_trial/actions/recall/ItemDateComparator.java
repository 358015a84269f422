/*
 * Orders items by next alarm date, earliest first, with items that have no date after all dated
 * ones. If reading a date throws, the stack trace is printed and the pair counts as equal, so a
 * sort still finishes.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.data.Item;

import java.util.Comparator;
import java.util.Date;

final class ItemDateComparator implements Comparator {
	ItemDateComparator(ListAllActiveAlerts alerts) {
		super();
		this.alerts = alerts;
	}
	
	final ListAllActiveAlerts alerts;
	

	@Override
	public final int compare(Object arg0, Object arg1) {
		// The casts sit outside the try, so an element that is not an Item throws
		// ClassCastException to the caller.
		return compareDates((Item) arg0, (Item) arg1);
	}


	private static int compareDates(Item i1, Item i2) {

        int result = 0;        

		try {
			Date d1 = i1.getNextAlarmDate();
		    Date d2 = i2.getNextAlarmDate();

		    // Items without a next alarm date sort after dated ones, and two of them are equal.
		    result = (d1 == null) ? (d2 == null ? 0 : 1) : (d2 == null) ? -1 : d1.compareTo(d2);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return result;
    }

}
