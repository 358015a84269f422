/*
 * Stores the entries of an item's list in item_list_items, one row per entry with its name,
 * checked flag, quantity, cost and display_seq position. It uses the same single-instance pattern
 * as the other DAOs, sharing db and setting whereClause before inherited queries.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.util.DebugLog;

public final class ListItemDao extends BaseDao {
	private static ListItemDao instance = null;

	private ListItemDao(Context context) {
		this.context = context;
	}

	/**
	 * Only the first context is kept; db is reopened whenever it is null or closed.
	 */
	public static ListItemDao getInstance(Context context) {
		if (instance == null) {
			instance = new ListItemDao(context);
		}
		if(db==null || !db.isOpen())
			db = DbHelper.open(context);
		return instance;
	}

	public final long saveListItem(ListItem listItem) {
		ContentValues initValues = new ContentValues();

		DebugLog.logVerbose(getClass(), "Add list item : " + listItem);

		initValues.put("item_id", listItem.getItemId());
		initValues.put("name", listItem.getName());
		initValues.put("checked", listItem.getChecked());
		initValues.put("display_seq", listItem.getDisplaySeq());
		initValues.put("qty", listItem.getQty());
		initValues.put("cost", listItem.getCost());


		// saveRow gets the entry's current id, and the one it returns replaces it.
		long id = saveRow(initValues, listItem.getId());
		listItem.setId(id);
		return id;
	}

	@Override
	public final Object mapRow(Cursor cursor) {
		// The constructor order differs from the select list. Values are matched by column name,
		// and cost is read as a float.
		ListItem item = new ListItem(
				cursor.getLong(cursor.getColumnIndex("_id")),
				cursor.getString(cursor.getColumnIndex("name")),
				cursor.getLong(cursor.getColumnIndex("item_id")),
				cursor.getInt(cursor.getColumnIndex("display_seq")),
				cursor.getInt(cursor.getColumnIndex("checked")),
				cursor.getInt(cursor.getColumnIndex("qty")),
				cursor.getFloat(cursor.getColumnIndex("cost")));
		DebugLog.logVerbose(getClass(), "Fetched : " + item.toString());
		return item;

	}

	@Override
	public final String getTableName() {

		return "item_list_items";
	}

	@Override
	public final Object findById(long id) {
		// Starts with where because this select has no where of its own.
		whereClause = "where _id = ?";
		return super.findById(id);
	}

	@Override
	public final String getQuery() {
		return "select _id, item_id, name, checked, qty, cost, display_seq from item_list_items $pred";
	}

}
