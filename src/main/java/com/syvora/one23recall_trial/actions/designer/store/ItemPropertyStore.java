/*
 * Reads and writes rows of the itemProperties table, each of which ties a propertyId and a string
 * val to an item through itemMetaId. query matches rows by itemMetaId through the whereClause set
 * in the constructor. saveProperty writes the three data columns keyed by the property's current
 * id, then stores the id that saveRow returns. The single instance keeps the context of its first
 * call and reopens the shared connection through DbHelper when it is null or closed.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.meta.ItemProperty;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;

public final class ItemPropertyStore extends BaseDao {

    private static ItemPropertyStore instance = null;

    private ItemPropertyStore(Context context) {
        this.context = context;
        whereClause = "where itemMetaId = ?";
    }

    public static ItemPropertyStore getInstance(Context context) {
        if (instance == null) {
            instance = new ItemPropertyStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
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
        // Column names must match the select list in getQuery. A missing name gives index -1 and
        // the getter throws.
        return new ItemProperty(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("itemMetaId")),
                cursor.getInt(cursor.getColumnIndex("propertyId")),
                cursor.getString(cursor.getColumnIndex("val")));
    }

    public final long saveProperty(ItemProperty property) {
        ContentValues values = new ContentValues();
        // itemMetaId must already be set by the caller, as FormItemStore.saveItem does before it
        // calls this method.
        values.put("itemMetaId", property.getItemMetaId());
        values.put("propertyId", property.getPropertyId());
        values.put("val", property.getVal());
        long id = saveRow(values, property.getId());
        property.setId(id);

        return id;
    }
}
