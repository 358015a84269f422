package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

/**
 * Subclasses supply the table name, the query text and row mapping. All of them share one static
 * database handle.
 */
public abstract class BaseDao<T> implements RowMapper<T> {

	public String whereClause = "";
	public Context context = null;

	public static SQLiteDatabase db = null;

	/**
	 * A negative id inserts and returns the new row id, which SQLiteDatabase.insert gives as -1 on
	 * failure. Otherwise the row with that _id is updated and id is returned, even if no row
	 * matched.
	 */
	public final long saveRow(ContentValues cv, long id) {
		long result = id;
		if (id < 0) {
			// Insert
			result = db.insert(getTableName(), null, cv);
			DebugLog.logVerbose(getClass(), getTableName()+":row created id="+result+" with:" + cv);
		} else {
			// Update
			int updated = db.update(getTableName(), cv, "_id="+id, null);
			DebugLog.logVerbose(getClass(), getTableName()+":rows updated="+updated+" with:" + cv);
		}
		return result;
	}

	// Query text; "$pred" is replaced by the WHERE clause
	public abstract String getQuery();
	
	/**
	 * The clause stays on the instance until the next call, so each finder sets its own before
	 * querying.
	 */
	public final void setWhereClause(String where) {
		this.whereClause = where;
	}

	public void delete(long id) {
		int i = db.delete(getTableName(), "_id="+id, null);
		DebugLog.logVerbose(getClass(), getTableName()+" deleted="+i);
	}

	/**
	 * @param params - An Array of String values representing runtime parameters. 
	 * 				   (The number of parameters must correspond to the number of ? place holders in a whereClause
	 * @return ArrayList of objects matching query
	 */
	public ArrayList<T> query(String[] params) {

		// Build WHERE clause
		String whereClause = "";
		// With null params the stored clause is ignored, so findAll returns every row whatever
		// clause was last set.
		if (params != null)
			whereClause = this.whereClause;
		
		// Build the query with the WHERE clause
		String sql = getQuery().replace("$pred", whereClause);
		
		// Initialize results
		ArrayList<T> result = new ArrayList<T>();
		
		// Execute query
		Cursor c = db.rawQuery(sql, params);
		
		// Iterate results
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) 
        	result.add(mapRow(c));
        
		c.close();
        
        // Return results
        return result;

	}

	public ArrayList<T> findAll() {
		return query(null);
	}

	/**
	 * @param id
	 * @return One object uniquely identified by id, or null if none found
	 */
	public T findById(long id) {
		T result = null;
		// The id is bound to the single ? of the current whereClause, so callers set that clause
		// first.
		ArrayList<T> objs = query(new String[]{""+id});
		if (!objs.isEmpty())
			result = objs.get(0);
		return result;
	}

}
