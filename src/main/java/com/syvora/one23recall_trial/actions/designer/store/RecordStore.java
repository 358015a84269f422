/*
 * Reads and writes records, each of which owns record items and their item data through
 * RecordItemStore and ItemDataStore. Every record read runs readRecord, which issues a recordItems
 * query and then one itemData query per item, so a list of records fans out into nested queries.
 * saveRecord stamps the timestamps, writes the record row, and then writes each record item with
 * its data. delete removes item data and record items before the record row.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * DAO for records. findById and findAll throw. Records load through findRecord, findByForm,
 * searchByText or query, each with its record items and their item data.
 */
public final class RecordStore extends BaseDao {

    private static RecordStore instance = null;

    private RecordStore(Context context) {
        this.context = context;
    }

    public static RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "records";
    }

    @Override
    public final String getQuery() {
        return "select _id, formId, tagId, created, updated from records $pred";
    }

    /**
     * Item data loaded through this path leaves out the blob columns.
     */
    @Override
    public final Object mapRow(Cursor cursor) {
        return readRecord(false, cursor);
    }

    @Override
    public final Object findById(long id) {
        throw new RuntimeException("Do not use!");
    }

    public final Record findRecord(long id, boolean isDetails) {
        // The clause stays in the instance's whereClause for later calls.
        whereClause = " where _id= ?";
        DebugLog.logVerbose(getClass(), "Find record ...");
        // Passing true loads the blob columns for every item data row of this record.
        ArrayList<Record> list = queryRecords(true, new String[] { "" + id });

        if (!list.isEmpty()) {
            Record rec = list.get(0);
            // The found record gets markDirty(true) before it is returned; null is returned when
            // no row has this id.
            rec.markDirty(true);
            return rec;
        }
        return null;
    }

    public final ArrayList findByForm(long formId, long tagId, boolean isDetails) {
        // With Tag.ALL_CATEGORIES_ID only formId is bound. Any other tagId adds a second
        // placeholder, and the params array holds formId and tagId in that order.
        if (tagId == Tag.ALL_CATEGORIES_ID) {
            whereClause = "where formId = ?";
            return queryRecords(false, new String[]{"" + formId});
        } else {
            whereClause = "where formId = ? and tagId = ?";
            return queryRecords(false, new String[]{"" + formId, "" + tagId});
        }
    }

    @Override
    public final ArrayList findAll() {
        throw new RuntimeException("Do not use!");
    }

    public final ArrayList searchByText(String search) {
        String query = getQuery();
        // The limit sits inside the predicate and ends the statement, giving at most 50 records
        // that have item data whose textData contains the text.
        String whereClause = "where _id in (select recordId from itemData where textData like ?) limit 50";
        query = query.replace("$pred", whereClause);
        DebugLog.logVerbose(getClass(), "Query : " + query);

        ArrayList list = new ArrayList();
        // The text is bound, not spliced into the SQL. Searching abc binds %abc%, and an empty
        // search binds %%, which matches any non-null textData.
        Cursor cursor = db.rawQuery(query, new String[] { "%" + search + "%" });
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(readRecord(false, cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public final ArrayList queryRecords(boolean isDetails, String[] params) {
        String query = getQuery();
        String whereClause = "";
        // With null params no predicate is used, and every record is read.
        if (params != null) {
            whereClause = this.whereClause;
        }
        query = query.replace("$pred", whereClause);
        DebugLog.logVerbose(getClass(), "Query : " + query);

        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery(query, params);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Record rec = readRecord(isDetails, cursor);
            list.add(rec);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    private Record readRecord(boolean isDetails, Cursor cursor) {
        DebugLog.logVerbose(getClass(), "Start fetching record...");
        Record rec = new Record(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("formId")),
                cursor.getLong(cursor.getColumnIndex("tagId")),
                cursor.getLong(cursor.getColumnIndex("created")),
                cursor.getLong(cursor.getColumnIndex("updated")));

        ArrayList list = RecordItemStore.getInstance(context).findByRecord(rec.getId(), isDetails);
        rec.setRecordItems(list);
        DebugLog.logVerbose(getClass(), "Fetched : " + rec.toString());

        return rec;
    }

    public final long saveRecord(Record rec) {
        DebugLog.logVerbose(getClass(), "Saving record : " + rec);
        // created is set only while it is 0, so a resave keeps the first timestamp. updated is
        // refreshed on every save.
        if (rec.getCreatedTimestamp() == 0) rec.setCreated(new Date().getTime());
        rec.setUpdated(new Date().getTime());
        ContentValues values = new ContentValues();
        values.put("formId", rec.getFormId());
        values.put("tagId", rec.getTagId());
        values.put("created", rec.getCreatedTimestamp());
        values.put("updated", rec.getUpdated());
        // The record row is saved first so its id can be stamped on each record item below.
        long id = saveRow(values, rec.getId());
        rec.setId(id);

        for (RecordItem recItem : (ArrayList<RecordItem>)rec.getRecordItems()) {
            DebugLog.logVerbose(getClass(), "Saving recItem : " + recItem);
            recItem.setRecordId(rec.getId());
            // The id returned by saveRecordItem is set on recItem again, matching what
            // saveRecordItem already set.
            recItem.setId(RecordItemStore.getInstance(context).saveRecordItem(recItem));
            DebugLog.logVerbose(getClass(), "Saving recItem - done!");
        }
        DebugLog.logVerbose(getClass(), "Record saved!");

        return id;
    }

    @Override
    public final void delete(long id) {
        // Children are removed first: item data by recordId, then the record items, then the
        // record row through the base delete.
        db.execSQL("delete from itemData where recordId = ?", new String[] { "" + id });
        db.execSQL("delete from recordItems where recordId = ?", new String[] { "" + id });
        super.delete(id);
    }
}
