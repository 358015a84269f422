/*
 * Reads the form item rows of one form, ordered by displaySeq, into FormItem objects. ItemFactory
 * picks each object's concrete type from typeId. Each item's properties load through
 * ItemPropertyReader using the same database handle. Every returned item and property carries id
 * -1 in place of its stored id.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.meta.ItemFactory;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.util.DebugLog;

public final class FormItemReader extends BaseDao {

    private static FormItemReader instance = null;

    private FormItemReader(Context context) {
        this.context = context;
        whereClause = "where formId = ?";
    }

    /**
     * One instance is kept for the process. The given database becomes the static connection
     * shared by all BaseDao subclasses only when that connection is null or closed; otherwise the
     * open connection stays and db is ignored.
     */
    public static FormItemReader getInstance(Context context, SQLiteDatabase db) {
        if (instance == null) {
            instance = new FormItemReader(context);
        }
        if (BaseDao.db == null || !BaseDao.db.isOpen()) {
            BaseDao.db = db;
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "formItems";
    }

    @Override
    public final String getQuery() {
        return "select _id, formId, typeId, displaySeq, newLine, title from formItems $pred order by displaySeq";
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        FormItem item = ItemFactory.create(cursor.getInt(cursor.getColumnIndex("typeId")));
        item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        item.setFormId(cursor.getLong(cursor.getColumnIndex("formId")));
        item.setDisplaySeq(cursor.getInt(cursor.getColumnIndex("displaySeq")));
        item.setNewLine(cursor.getInt(cursor.getColumnIndex("newLine")) == 1);
        item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        // The property lookup is keyed by the stored id, so it has to run before the id is reset
        // below.
        item.setProps(ItemPropertyReader.getInstance(context, db).query(new String[] {"" + item.getId()}));

        DebugLog.logVerbose(getClass(), "Fetched : " + item);

        //drop the stored id
        item.setId(-1L);
        return item;
    }
}
