/*
 * Maps rows of the forms table, ordered by name, into Form objects, reading through a database
 * handle the caller supplies. That handle becomes the static connection shared by all BaseDao
 * subclasses only while that connection is null or closed. resetConnection clears the connection
 * so that the next getInstance call adopts a new handle.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.util.DebugLog;

public final class FormReader extends BaseDao {

    private static FormReader instance = null;

    private FormReader(Context context) {
        this.context = context;
        whereClause = "where _id = ?";
    }

    public static FormReader getInstance(Context context, SQLiteDatabase db) {
        if (instance == null) {
            instance = new FormReader(context);
        }
        if (BaseDao.db == null || !BaseDao.db.isOpen()) {
            BaseDao.db = db;
        }
        return instance;
    }

    /**
     * This clears the connection shared by every BaseDao subclass, not only this reader's.
     */
    public static void resetConnection() {
        db = null;
    }

    @Override
    public final String getTableName() {
        return "forms";
    }

    @Override
    public final String getQuery() {
        return "select _id, name, icon, formType, created from forms $pred order by name";
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        // Columns are looked up by name, so the constructor's argument order (formType before
        // icon) need not match the select list.
        Form form = new Form(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("formType")),
                cursor.getBlob(cursor.getColumnIndex("icon")),
                cursor.getLong(cursor.getColumnIndex("created")));
        DebugLog.logVerbose(getClass(), "Fetched : " + form.toString());
        return form;
    }
}
