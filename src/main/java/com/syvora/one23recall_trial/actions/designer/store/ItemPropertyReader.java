/*
 * Maps the itemProperties rows that match one itemMetaId into ItemProperty objects, reading
 * through a database handle the caller supplies. The handle becomes the static connection shared
 * by all BaseDao subclasses only while that connection is null or closed. Every returned property
 * has id -1 in place of its stored id.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvora.one23recall_trial.actions.designer.meta.ItemProperty;
import com.syvora.one23recall_trial.dao.BaseDao;

public final class ItemPropertyReader extends BaseDao {

    private static ItemPropertyReader instance = null;

    private ItemPropertyReader(Context context) {
        this.context = context;
        whereClause = "where itemMetaId = ?";
    }

    public static ItemPropertyReader getInstance(Context context, SQLiteDatabase db) {
        if (instance == null) {
            instance = new ItemPropertyReader(context);
        }
        if (BaseDao.db == null || !BaseDao.db.isOpen()) {
            BaseDao.db = db;
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "itemProperties";
    }

    @Override
    public final String getQuery() {
        return "select _id, itemMetaId, propertyId, val from itemProperties $pred";
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        // All four columns, including the stored _id, go into the constructor before the id is
        // overwritten, so itemMetaId still refers to the stored item.
        ItemProperty property = new ItemProperty(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("itemMetaId")),
                cursor.getInt(cursor.getColumnIndex("propertyId")),
                cursor.getString(cursor.getColumnIndex("val")));

        //drop the stored id
        property.setId(-1L);
        return property;
    }
}
