/*
 * Stores and reads an item's phone numbers in the phones table. getInstance creates the single
 * instance and opens the shared static db through DbHelper when that handle is null or closed.
 * save maps a Phone onto the columns and delegates to the inherited saveRow. findById and
 * findByItemId each set whereClause before the inherited lookup builds its SQL from getQuery, and
 * mapRow turns each row back into a Phone.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class PhoneDao extends BaseDao {
    private static PhoneDao instance = null;

    private PhoneDao(final Context context) {
        this.context = context;
    }

    public static PhoneDao getInstance(Context context) {
        if (PhoneDao.instance == null) {
        	PhoneDao.instance = new PhoneDao(context);
        }
        if (PhoneDao.db == null || !PhoneDao.db.isOpen()) {
        	PhoneDao.db = DbHelper.open(context);
        }
        return PhoneDao.instance;
    }

    /**
     * The number itself is stored in the phone column, taken from getName, and phone_type holds
     * the type id.
     */
    public final long save(final Phone phone) {
    	DebugLog.logVerbose(this.getClass(), "Add phone : " + phone);

        final ContentValues newRowValues = new ContentValues();
        newRowValues.put("item_id", phone.getItemId());
        newRowValues.put("phone_type", phone.getTypeId());
        newRowValues.put("phone", phone.getName());
        newRowValues.put("label", phone.getLabel());
        // The id returned by saveRow is written back into phone, so a newly inserted Phone then
        // carries its row id.
        final long rowId = this.saveRow(newRowValues, phone.getId());
        phone.setId(rowId);
        return rowId;
    }

    @Override
    public final String getTableName() {
        return "phones";
    }

    @Override
    public final Object mapRow(final Cursor cursor) {
        // These names must match the columns selected in getQuery().
        final int id_index = cursor.getColumnIndex("_id");
        final int item_id_index = cursor.getColumnIndex("item_id");
        final int phone_type_index = cursor.getColumnIndex("phone_type");
        final int phone_index = cursor.getColumnIndex("phone");
        final int label_index = cursor.getColumnIndex("label");
        // The number comes back through the Phone's name argument, which matches how save stores
        // it.
        final Phone phone = new Phone(cursor.getLong(id_index), cursor.getLong(item_id_index), cursor.getInt(phone_type_index), cursor.getString(phone_index), cursor.getString(label_index));
        DebugLog.logVerbose(this.getClass(), "Fetched : " + phone.toString());
        return phone;
    }

    @Override
    public final Object findById(final long id) {
        this.whereClause = "where _id = ?";
        return super.findById(id);
    }

    /**
     * Returns every phone row for one item, passing the id as a string bind argument. The rows are
     * unordered because the query has no ORDER BY.
     */
    public final ArrayList findByItemId(final long item_id) {
        this.whereClause = "where item_id = ?";
        return super.query(new String[] { item_id + "" });
    }

    @Override
    public final String getQuery() {
        return "select _id, item_id, phone_type, phone, label from phones $pred";
    }
}
