/*
 * Reads rows of the tags table as Tag objects through one lazily created instance. getInstance
 * builds that instance once and adopts the caller's database handle only when the inherited static
 * db is null or closed. Each lookup first stores its filter in whereClause and then calls the
 * inherited findById or query, whose SQL text comes from getQuery with its $pred token.
 */
package com.syvora.one23recall_trial.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class ItemTagDao extends BaseDao {
    private static ItemTagDao instance = null;

    private ItemTagDao(final Context context) {
        this.context = context;
    }

    public static ItemTagDao getInstance(final Context context, final SQLiteDatabase externalDb) {
        if (ItemTagDao.instance == null) {
        	ItemTagDao.instance = new ItemTagDao(context);
        }
        // db is a static field of an ancestor class, so every DAO subclass shares this one handle.
        // While it is open, externalDb is ignored.
        if (ItemTagDao.db == null || !ItemTagDao.db.isOpen()) {
        	ItemTagDao.db = externalDb;
        }
        return ItemTagDao.instance;
    }

    @Override
    public final String getTableName() {
        return "tags";
    }

    @Override
    public final Object mapRow(final Cursor cursor) {
        final int id_index = cursor.getColumnIndex("_id");
        final int category_id_index = cursor.getColumnIndex("category_id");
        final int form_type_id_index = cursor.getColumnIndex("form_type_id");
        final int name_index = cursor.getColumnIndex("name");
        // Indexes are looked up by column name for each row. Tag takes its arguments as id,
        // category id, form type id, then name.
        final Tag tag = new Tag(cursor.getLong(id_index), cursor.getLong(category_id_index), cursor.getInt(form_type_id_index), cursor.getString(name_index));
        DebugLog.logVerbose(this.getClass(), "Fetched : " + tag.toString());
        return tag;
    }

    @Override
    public final Object findById(final long id) {
        // The filter is set on this instance before the inherited lookup runs, so the two steps
        // must stay in this order.
        this.whereClause = "where _id = ?";
        return super.findById(id);
    }

    // The form type argument is always queried as 1
    public final ArrayList findByCategory(final long category_id, final long item_id) {
        this.whereClause = "where category_id = ? and form_type_id = ?";
        return this.query(new String[] { category_id + "", "1" });
    }

    @Override
    public final String getQuery() {
        // Rows come back ordered by name, and $pred marks where the where clause goes.
        return "select _id, category_id, form_type_id, name from tags $pred order by name";
    }
}
