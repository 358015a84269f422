/*
 * Maps rows of the emails table to Email objects and back. A single instance shares the database
 * handle db, which getInstance reopens whenever it finds it closed. The finders set whereClause,
 * the text that goes into the $pred slot of getQuery, before calling the inherited query methods.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class EmailDao extends BaseDao{
	private static EmailDao instance = null;
	private EmailDao(Context context) {
		this.context = context;
	}
	/**
	 * Keeps the context from the first call only; later contexts are used just to reopen db.
	 */
	public static EmailDao getInstance(Context context){
		if (instance == null) {
			instance = new EmailDao(context);
		}
		if(db==null || !db.isOpen())
			db = DbHelper.open(context);
		return instance;
	}
	public final long saveEmail(Email email){
		ContentValues initValues = new ContentValues();
		
		DebugLog.logVerbose(getClass(), "Add email : "+ email);
		
		initValues.put("item_id", email.getItemId());
		initValues.put("email_type", email.getTypeId());
		initValues.put("email", email.getName());
		initValues.put("label", email.getLabel());
		
		// email's current id goes to saveRow, and the id it returns is stored back on email, so
		// the caller holds the row's id.
		long id = saveRow(initValues, email.getId());
		email.setId(id);
		return id;
	}
	
	@Override
	public final Object mapRow(Cursor cursor) {
		Email email=new Email(cursor.getLong(cursor
				.getColumnIndex("_id")), cursor.getLong(cursor
				.getColumnIndex("item_id")), cursor.getInt(cursor
				.getColumnIndex("email_type")), cursor.getString(cursor
				.getColumnIndex("email")), cursor.getString(cursor
				.getColumnIndex("label")));
		DebugLog.logVerbose(getClass(), "Fetched : "+ email.toString());
		return email;

	}

	@Override
	public final String getTableName() {
	
		return "emails";
	}
	
	@Override
	public final Object findById(long id) {
		// The select in getQuery has no where of its own, so this clause starts with where.
		whereClause="where _id = ?";
		return super.findById(id);
	}
	
	public final ArrayList findByItemId(long itemId) {
		whereClause="where item_id = ?";
		// The id is bound as a string, e.g. 42 becomes "42".
		return super.query(new String[]{""+itemId});
	}

	@Override
	public final String getQuery() {
		return "select _id, item_id, email_type, email, label from emails $pred";
	}


}
