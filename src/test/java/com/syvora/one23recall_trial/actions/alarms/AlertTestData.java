package com.syvora.one23recall_trial.actions.alarms;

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
}
