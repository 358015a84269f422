package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.data.Item;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders items by name when the key is "by name", otherwise by next alarm date.
 */
final class ItemComparator implements Comparator {

	private final int compareItems(final Item item, final Item item1) {

		int i;
		if (sortKey.equals(listEvents.sortByName)) {
			i = item.getName().compareTo(item1.getName());
		} else {

			i = 0;
			try {
			Date date = item.getNextAlarmDate();
			Date date1 = item1.getNextAlarmDate();
			// Items without a next alarm date sort after those with one, and two of them are equal;
			// a parse failure leaves the pair at 0.
			i = date != null ? (date1 != null ? date
					.compareTo(date1) : -1) : (date1 != null ? 1 : 0);
			}
			catch (Exception e) { e.printStackTrace();}
		}
		return i;
	}

	@Override
	public final int compare(final Object obj, final Object obj1) {

		return compareItems((Item) obj, (Item) obj1);
	}

	ItemComparator(final ListEvents listEvents, final String sortKey) {

		super();
		this.listEvents = listEvents;
		this.sortKey = sortKey;
	}

	private final String sortKey;
	final ListEvents listEvents;
}
