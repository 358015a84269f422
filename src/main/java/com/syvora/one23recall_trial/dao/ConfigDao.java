/*
 * Reads and writes app_config rows as Config objects through one shared instance. findConfig sets
 * the WHERE clause before BaseDao's findById runs it. saveConfig writes only the val column
 * through BaseDao's saveRow, and delete always throws.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.Config;
import com.syvora.one23recall_trial.util.DebugLog;

public final class ConfigDao extends BaseDao<Config> {

	private ConfigDao(Context context) {
		this.context = context;
	}

	private static ConfigDao instance = null;

	public static ConfigDao getInstance(Context context) {
		if (instance == null)
			instance = new ConfigDao(context);

		if (db == null || !db.isOpen())
			db  = DbHelper.open(context);
		
		return instance;
	}

	@Override
	public Config mapRow(Cursor c) {
		
		Config appConfig = new Config(c.getLong(c.getColumnIndex("_id")), 
				c.getString(c.getColumnIndex("val")));
		
		DebugLog.logVerbose(getClass(), "Fetched : " + appConfig.toString());
		return appConfig;
	}

	@Override
	public String getTableName() {
		return "app_config";
	}

	@Override
	public String getQuery() {
		return "select _id, val from app_config $pred";
	}

	@Override
	public void delete(long id) {
		throw new RuntimeException("Do not use!");
	}

	// Store in DB
	public long saveConfig(Config appConfig) {
		
		DebugLog.logVerbose(getClass(), "Saving : " + appConfig);
		
		ContentValues cv = new ContentValues();
		cv.put("val", appConfig.getValue());
		// An id below zero inserts a new row and returns its new id; otherwise the row with that
		// _id is updated and the same id comes back.
		return saveRow(cv, appConfig.getId());

	}

	// Fetch from DB
	public Config findConfig(long id) {
		setWhereClause(" where _id=?");
		return super.findById(id);
	}

}
