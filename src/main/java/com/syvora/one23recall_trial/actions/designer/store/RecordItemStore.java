/*
 * Stores the items of a record in recordItems, each with its list of itemData rows handled through
 * ItemDataStore. findByRecord selects all items of one record and loads each item's data with
 * findByRecordItem, passing isDetails on so that blob columns are read only when asked for.
 * saveRecordItem writes the item row, deletes the data ids listed in getExtras, and then saves
 * each data entry linked back to the item. delete removes an item's data rows before the item row
 * itself.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class RecordItemStore extends BaseDao {

    private static RecordItemStore instance = null;

    private RecordItemStore(Context context) {
        this.context = context;
    }

    public static RecordItemStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordItemStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "recordItems";
    }

    @Override
    public final String getQuery() {
        return "select _id, recordId, itemMetaId from recordItems $pred";
    }

    /**
     * Like findById, query and findAll below, this throws, so record items are read only through
     * findByRecord, which also attaches their data.
     */
    @Override
    public final Object mapRow(Cursor cursor) {
        throw new RuntimeException("Do not use!");
    }

    @Override
    public final Object findById(long id) {
        throw new RuntimeException("Do not use!");
    }

    /**
     * This sets the instance's whereClause, which stays in place for later calls.
     */
    public final ArrayList findByRecord(long id, boolean isDetails) {
        whereClause = "where recordId = ?";
        return queryRecordItems(isDetails, new String[]{ "" + id });
    }

    @Override
    public final ArrayList query(String[] params) {
        throw new RuntimeException("Do not use!");
    }

    @Override
    public final ArrayList findAll() {
        throw new RuntimeException("Do not use!");
    }

    /*******************************************************
     ** QUERIES
     ********************************************************/

    private ArrayList queryRecordItems(boolean isDetails, String [] params) {
        String query = getQuery();
        String whereClause = "";
        if (params != null) {
            whereClause = this.whereClause;
        }
        // A null params gives an empty predicate, which selects every recordItems row.
        query = query.replace("$pred", whereClause);

        DebugLog.logVerbose(getClass(), "Find record item...");

        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery(query, params);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DebugLog.logVerbose(getClass(), "Fetching RecordItem...");

            RecordItem recItem = new RecordItem(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("recordId")),
                    cursor.getLong(cursor.getColumnIndex("itemMetaId")));
            // Each item row costs one more query: a record with three items runs three itemData
            // queries after the first select.
            ArrayList dataList = ItemDataStore.getInstance(context).findByRecordItem(recItem.getId(), isDetails);
            recItem.setData(dataList);
            DebugLog.logVerbose(getClass(), "Fetched : " + recItem);

            list.add(recItem);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /*******************************************************
     ** SAVE
     ********************************************************/

    public final long saveRecordItem(RecordItem item) {
        //save record item
        ContentValues values = new ContentValues();
        values.put("recordId", item.getRecordId());
        values.put("itemMetaId", item.getItemMetaId());
        // The item row is saved first, so its id is known before data rows are linked to it.
        long id = saveRow(values, item.getId());
        item.setId(id);

        //delete extra data items if any
        ArrayList<Long> extras = (ArrayList<Long>) item.getExtras();
        if (extras != null) {
            for (long dataId : extras) {
                // Each id in extras is deleted through ItemDataStore's delete before the remaining
                // data is saved.
                ItemDataStore.getInstance(context).delete(dataId);
            }
        }

        //save item data list
        for (ItemData data : (ArrayList<ItemData>)item.getData()) {
            //add/save item values
            data.setRecordItemId(item.getId());
            // recordId and itemMetaId are copied from the item, so each data row repeats the
            // item's links and can be found by recordId alone, as RecordStore.delete and
            // searchByText do.
            data.setRecordId(item.getRecordId());
            data.setItemMetaId(item.getItemMetaId());
            long dataId = ItemDataStore.getInstance(context).saveData(data);
            data.setId(dataId);
        }

        return id;
    }

    @Override
    public final void delete(long id) {
        // Data rows are deleted first, then the recordItems row through the base delete.
        db.execSQL("delete from itemData where recordItemId = ?", new String[] { "" + id });
        super.delete(id);
    }
}
