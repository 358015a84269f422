/*
 * Stores the values entered for record items in the itemData table. mapRow, findById, query and
 * findAll throw, so rows are built only in queryItems, which can leave out the two blob columns,
 * and in readBlob. findByRecordItem sets the instance's whereClause field, and queryItems then
 * puts that field in place of $pred in the select. saveData writes every column, blobs included,
 * and puts the id from saveRow back on the data.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class ItemDataStore extends BaseDao {

    private static ItemDataStore instance = null;

    private ItemDataStore(Context context) {
        this.context = context;
    }

    public static ItemDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new ItemDataStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "itemData";
    }

    @Override
    public final String getQuery() {
        return "select _id, recordItemId, recordId, itemMetaId, intData, realData, textData, textData2, textData3, textData4, blobData, blobSample from itemData $pred";
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        throw new RuntimeException("Do not use!");
    }

    /*******************************************************
     ** READ
     ********************************************************/

    @Override
    public final Object findById(long mappingId) {
        throw new RuntimeException("Do not use!");
    }

    /**
     * This overwrites the instance's whereClause, which stays set for later calls. The query
     * returns all data rows linked to one record item.
     */
    public final ArrayList findByRecordItem(long id, boolean isDetails) {
        whereClause = "where recordItemId = ?";
        return queryItems(isDetails, new String[]{ "" + id });
    }

    @Override
    public final ArrayList query(String[] params) {
        throw new RuntimeException("Do not use!");
    }

    @Override
    public final ArrayList findAll() {
        throw new RuntimeException("Do not use!");
    }

    /**
     * When params is null the predicate is empty and every itemData row is returned. Otherwise the
     * stored whereClause is used, and params binds to its placeholders.
     */
    private ArrayList queryItems(boolean isDetails, String [] params) {
        String query = getQuery();
        String whereClause = "";
        if (params != null) {
            whereClause = this.whereClause;
        }
        query = query.replace("$pred", whereClause);

        DebugLog.logVerbose(getClass(), "Find item data ...");

        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery(query, params);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DebugLog.logVerbose(getClass(), "Fetching item data...");

            // With isDetails false both blob fields are null, so callers that need only the other
            // columns skip reading blob bytes. readBlob can fetch blobData for a single row later.
            ItemData data = new ItemData(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("recordItemId")),
                    cursor.getLong(cursor.getColumnIndex("recordId")),
                    cursor.getLong(cursor.getColumnIndex("itemMetaId")),
                    cursor.getLong(cursor.getColumnIndex("intData")),
                    cursor.getDouble(cursor.getColumnIndex("realData")),
                    cursor.getString(cursor.getColumnIndex("textData")),
                    cursor.getString(cursor.getColumnIndex("textData2")),
                    cursor.getString(cursor.getColumnIndex("textData3")),
                    cursor.getString(cursor.getColumnIndex("textData4")),
                    isDetails ? cursor.getBlob(cursor.getColumnIndex("blobData")) : null,
                    isDetails ? cursor.getBlob(cursor.getColumnIndex("blobSample")) : null
            );
            DebugLog.logVerbose(getClass(), "Fetched : " + data);

            list.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Fetches blobData for one _id. It reuses the full select with a local where clause, so the
     * shared whereClause field is left unchanged.
     */
    public final byte [] readBlob(long id) {
        DebugLog.logVerbose(getClass(), "Getting bytes for blobData, id=" + id);
        String query = getQuery();
        String whereClause = "where _id = ?";
        query = query.replace("$pred", whereClause);

        byte [] bt;
        Cursor cursor = db.rawQuery(query, new String[] { "" + id });
        cursor.moveToFirst();
        bt = cursor.getBlob(cursor.getColumnIndex("blobData"));
        cursor.close();

        // Logs "null" when the column holds no data; otherwise it logs the byte count.
        DebugLog.logVerbose(getClass(), "Read bytes for 'blobData' size=" + ((bt == null) ? "null" : bt.length));
        return bt;
    }

    /*******************************************************
     ** SAVE
     ********************************************************/

    public final long saveData(ItemData data) {
        ContentValues values = new ContentValues();
        values.put("recordItemId", data.getRecordItemId());
        values.put("recordId", data.getRecordId());
        values.put("itemMetaId", data.getItemMetaId());
        values.put("intData", data.getIntData());
        values.put("realData", data.getRealData());
        values.put("textData", data.getTextData());
        values.put("textData2", data.getTextData2());
        values.put("textData3", data.getTextData3());
        values.put("textData4", data.getTextData4());
        values.put("blobData", data.getBlobData());
        values.put("blobSample", data.getBlobSample());
        // The id returned by saveRow is written back onto data before it is returned.
        long id = saveRow(values, data.getId());
        data.setId(id);

        return id;
    }
}
