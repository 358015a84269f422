package com.syvora.one23recall_trial.actions.alarms;

import android.content.Context;

import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

/** Test data for the alert tests. */
public final class AlertTestData {

	/** A new item of the category and tag, with the events given (stored through ItemDao). */
	public static Item saveItem(Context context, long category, long tag, String name, ItemEvent... events) {
		Item item = new Item(category, tag);
		item.setName(name);
		for (ItemEvent e : events) {
			item.getItemEvents().add(e);
		}
		ItemDao.getInstance(context).saveItem(item);
		return item;
	}

	/** An unsaved event starting at the given time that repeats by the given code, with no end. */
	public static ItemEvent event(int repeats, long start) {
		return new ItemEvent(-1, 0, repeats, start, 1, "false,false,false,false,false,false,false", "", "", 0, 35, 0, start);
	}
}
