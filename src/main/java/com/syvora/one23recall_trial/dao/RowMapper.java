/*
 * Contract for turning one cursor row into a T and naming its table.
 */
package com.syvora.one23recall_trial.dao;

import android.database.Cursor;

public interface RowMapper<T>{

	public T mapRow(Cursor cursor);
	public String getTableName();
}
