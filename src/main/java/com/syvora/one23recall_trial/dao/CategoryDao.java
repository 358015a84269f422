/*
 * Reads rows of the categories table as Category objects through one shared instance and BaseDao's
 * static database handle. Each finder sets the instance's WHERE clause and then runs BaseDao's
 * query, so the order matters: query uses whatever clause was set last, placed before "order by
 * name".
 */
package com.syvora.one23recall_trial.dao;

import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class CategoryDao extends BaseDao<Category> {

	private CategoryDao(Context context) {
		this.context = context;
	}

	private static CategoryDao instance = null;

	public static CategoryDao getInstance(Context context) {
		if (instance == null)
			instance = new CategoryDao(context);

		// Reopens the handle shared by every DAO when it is missing or closed.
		if (db == null || !db.isOpen())
			db  = DbHelper.open(context);
		
		return instance;
	}

	@Override
	public Category mapRow(Cursor c) {
		Category category = new Category(c.getLong(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("name")));
		DebugLog.logVerbose(getClass(), "Fetched : " + category.toString());
		return category;
	}

	@Override
	public String getTableName() {
		return "categories";
	}

	@Override
	public void delete(long id) {
		throw new RuntimeException("Do not use!");
	}

	@Override
	public Category findById(long id) {
		return findCategory(id);
	}
	
	@Override
	public String getQuery() {
		return "select _id, name from categories $pred order by name";
	}

	//
	// SINGLE 
	//

	public Category findCategory(long id) {
		setWhereClause("where _id=?");
		// Calls super.findById rather than findById, because this class's override routes back
		// here and the plain call would recurse without end.
		return super.findById(id);
	}

	//
	// MULTI 
	//

	public ArrayList<Category> findNonSystemCategories() {
		setWhereClause("where _id not in (?, ?, ?, ?)");
		return super.query(new String[]{"7", "5", "6", "8"});
	}

}
