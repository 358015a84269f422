package com.syvora.one23recall_trial.actions;

import android.database.sqlite.SQLiteOpenHelper;

import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;

import java.lang.reflect.Field;

/**
 * Test set-up: the app keeps its open database in statics, which outlive a Robolectric test. Closing it and
 * dropping the helper makes the next DAO call copy the sample database afresh into the test's own folder.
 */
final class SampleDatabaseReset {

	static void reset() throws Exception {
		Field f = DbHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		SQLiteOpenHelper helper = (SQLiteOpenHelper) f.get(null);
		if (helper != null)
			helper.close();
		f.set(null, null);
		if (BaseDao.db != null)
			BaseDao.db.close();
		BaseDao.db = null;
	}
}
