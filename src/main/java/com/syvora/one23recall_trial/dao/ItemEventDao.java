/*
 * Stores ItemEvent objects in item_events, one row per event, linked to an item by item_id. Like
 * the other DAOs here it is a single instance sharing db, which getInstance reopens when closed.
 * Its finders set whereClause before the inherited query runs.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class ItemEventDao extends BaseDao {
	private static ItemEventDao instance = null;

	private ItemEventDao(Context context) {
		this.context = context;
	}

	/**
	 * First context wins; db is reopened whenever it is null or closed.
	 */
	public static ItemEventDao getInstance(Context context) {
		if (instance == null) {
			instance = new ItemEventDao(context);
		}
		if(db==null || !db.isOpen())
			db = DbHelper.open(context);
		return instance;
	}

	public final long saveItemEvent(ItemEvent event) {
		ContentValues initValues = new ContentValues();
		initValues.put("item_id", event.getItemId());
		initValues.put("repeats", event.getRepeats());
		initValues.put("date_time", event.getDateTime());
		initValues.put("repeat_every", event.getRepeatEvery());
		initValues.put("dow", event.getDow());
		initValues.put("dom", event.getDom());
		initValues.put("dowm", event.getDowm());
		initValues.put("end_ind", event.getEndInd());
		initValues.put("end_after_count", event.getEndAfterCount());
		initValues.put("end_on_date", event.getEndOnDate());
		// reminder_date_time is filled from getModifiedTime, and mapRow reads that column back as
		// the constructor's last argument.
		initValues.put("reminder_date_time",event.getModifiedTime());

		// saveRow gets the event's current id, and what it returns becomes the event's id.
		long id = saveRow(initValues, event.getId());
		event.setId(id);
		return id;
	}

	@Override
	public final Object mapRow(Cursor cursor) {
		// Columns are read by name, so the order in getQuery need not match. Every column read here
		// must stay in its select list.
		ItemEvent event = new ItemEvent(cursor.getLong(cursor
				.getColumnIndex("_id")), cursor.getLong(cursor
				.getColumnIndex("item_id")), cursor.getInt(cursor
				.getColumnIndex("repeats")), cursor.getLong(cursor
				.getColumnIndex("date_time")), cursor.getInt(cursor
				.getColumnIndex("repeat_every")), cursor.getString(cursor
				.getColumnIndex("dow")), cursor.getString(cursor
				.getColumnIndex("dom")), cursor.getString(cursor
				.getColumnIndex("dowm")), cursor.getInt(cursor
				.getColumnIndex("end_ind")), cursor.getInt(cursor
				.getColumnIndex("end_after_count")), cursor.getLong(cursor
				.getColumnIndex("end_on_date")),cursor.getLong(cursor
				.getColumnIndex("reminder_date_time")));

		DebugLog.logVerbose(getClass(), "Fetched : " + event.toString());
		return event;

	}

	@Override
	public final String getTableName() {

		return "item_events";
	}

	@Override
	public final Object findById(long id) {
		// The clause starts with where since this select has none of its own.
		whereClause = "where _id = ?";
		return super.findById(id);
	}

	/**
	 * Returns events in whatever order the database gives. ItemDao.loadItem sets the same clause
	 * itself instead of calling this method.
	 */
	public final ArrayList findByItemId(long itemId) {
		whereClause = "where item_id=?";
		return super.query(new String[] { "" + itemId });
	}

	@Override
	public final String getQuery() {
		return "select _id, item_id, date_time, repeats, repeat_every, dow, dom, dowm, end_ind, end_after_count, end_on_date, reminder_date_time from item_events $pred";
	}
}
