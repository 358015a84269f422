package com.syvora.one23recall_trial.dao;

import java.lang.reflect.Field;

/**
 * The DAOs keep one static connection, which outlives a Robolectric test: forgetting it makes the next DAO call
 * open (and copy from the assets) the new test's own database.
 */
public final class FreshDatabase {

	public static void forget() throws Exception {
		Field helper = DbHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		if (BaseDao.db != null)
			BaseDao.db.close();
		BaseDao.db = null;
	}
}
