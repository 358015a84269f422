package com.syvora.one23recall_trial.actions.alarms;

import android.content.Context;

import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test set-up for the alert tests: the app keeps its database and DAOs in statics, which outlive one
 * Robolectric test; forget them so that each test opens its own copy of the sample database.
 */
public final class AlertTestData {

	private static final String[] HOLDERS = { "dao.BaseDao", "dao.DbHelper", "dao.CategoryDao",
			"dao.ConfigDao", "dao.EmailDao", "dao.ItemDao", "dao.ItemEventDao", "dao.ItemImageDao",
			"dao.ItemTagDao", "dao.ListItemDao", "dao.MapPointDao", "dao.MenuButtonDao", "dao.PhoneDao",
			"dao.TagDao", "actions.designer.store.FormStore", "actions.designer.store.FormItemStore",
			"actions.designer.store.ItemPropertyStore", "actions.designer.store.RecordStore",
			"actions.designer.store.RecordItemStore", "actions.designer.store.ItemDataStore" };

	public static void forgetDatabase() throws Exception {
		for (String name : HOLDERS) {
			for (Field f : Class.forName("com.syvora.one23recall_trial." + name).getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
						&& !f.getType().equals(String.class)) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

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
