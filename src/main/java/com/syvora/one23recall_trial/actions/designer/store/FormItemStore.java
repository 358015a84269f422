/*
 * Reads and writes rows of the formItems table, together with each item's properties in
 * itemProperties through ItemPropertyStore. mapRow builds items in displaySeq order, loads their
 * properties by item id and keeps the stored ids. saveItem writes the item row first, so its id
 * can be stamped on each property before that property is saved. The single instance shares the
 * static connection and opens it through DbHelper when it is null or closed.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.meta.ItemFactory;
import com.syvora.one23recall_trial.actions.designer.meta.ItemProperty;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;

import java.util.ArrayList;

public final class FormItemStore extends BaseDao {

    private static FormItemStore instance = null;

    private FormItemStore(Context context) {
        this.context = context;
        whereClause = "where formId = ?";
    }

    public static FormItemStore getInstance(Context context) {
        if (instance == null) {
            instance = new FormItemStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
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

        // Unlike the reader class, the item keeps its stored id, so a later saveItem passes that
        // id to saveRow.
        item.setProps(ItemPropertyStore.getInstance(context).query(new String[] {"" + item.getId()}));
        return item;
    }

    /**
     * Only displaySeq is put in the values, so saving the row under the item's id changes no other
     * column.
     */
    public final void updateDisplaySeq(FormItem item) {
        ContentValues values = new ContentValues();
        values.put("displaySeq", item.getDisplaySeq());
        saveRow(values, item.getId());
    }

    public final long saveItem(FormItem item) {
        ContentValues values = new ContentValues();
        values.put("formId", item.getFormId());
        values.put("typeId", item.getTypeId());
        values.put("displaySeq", item.getDisplaySeq());
        values.put("newLine", item.isNewLine() ? 1 : 0);
        values.put("title", item.getTitle());
        // The id returned by saveRow replaces the item's id, and the property rows below are
        // linked to it through setItemMetaId.
        long id = saveRow(values, item.getId());
        item.setId(id);

        if (item.getProps() != null) {
            for (ItemProperty prop : (ArrayList<ItemProperty>) item.getProps()) {
                prop.setItemMetaId(item.getId());

                //property 1000 gets a default value when none is set
                if (prop.getPropertyId() == 1000
                        && prop.getVal() == null) {
                    prop.setVal("1000");
                }

                // Each property goes through saveProperty, which writes the id it gets back onto
                // the property.
                ItemPropertyStore.getInstance(context).saveProperty(prop);
            }
        }

        return id;
    }
}
