/*
 * Creates, updates and looks up Tag rows in the tags table. It uses the same single-instance and
 * shared-db setup as the other DAOs here. Each finder sets whereClause with ? placeholders and
 * passes its values as string arguments to the inherited query or findById. save writes the id
 * that saveRow returns back into the Tag.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class TagDao extends BaseDao {
    private static TagDao instance = null;

    private TagDao(final Context context) {
        this.context = context;
    }

    public static TagDao getInstance(final Context context) {
        if (TagDao.instance == null) {
        	TagDao.instance = new TagDao(context);
        }
        if (TagDao.db == null || !TagDao.db.isOpen()) {
        	TagDao.db = DbHelper.open(context);
        }
        return TagDao.instance;
    }

    /**
     * saveRow receives the tag's current id, and the id it returns is written back into the tag.
     */
    public final long save(final Tag tag) {
        final ContentValues newRowValues = new ContentValues();
        newRowValues.put("name", tag.getName());
        newRowValues.put("category_id", tag.getCategoryId());
        newRowValues.put("form_type_id", tag.getFormTypeId());
        final long rowId = this.saveRow(newRowValues, tag.getId());
        tag.setId(rowId);
        return rowId;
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
        final Tag tag = new Tag(cursor.getLong(id_index), cursor.getLong(category_id_index), cursor.getInt(form_type_id_index), cursor.getString(name_index));
        DebugLog.logVerbose(this.getClass(), "Fetched : " + tag.toString());
        return tag;
    }

    @Override
    public final Object findById(final long id) {
        // This delegates so that callers of the base type also get the Tag lookup.
        return this.getTagById(id);
    }

    public final Tag getTagById(final long id) {
        this.whereClause = "where _id = ?";
        // The cast is safe because mapRow always builds a Tag.
        return (Tag)super.findById(id);
    }

    /**
     * Rows come back sorted by name, because getQuery orders them that way.
     */
    public final ArrayList findByCategoryAndFormType(final long category_id, final long form_type_id) {
        this.whereClause = "where category_id = ? and form_type_id = ?";
        return this.query(new String[] { category_id + "", form_type_id + "" });
    }

    public final Tag findDuplicate(final String name, final CategoryRec categoryRec, final long id) {
        // Argument order must follow the four placeholders in the where clause: category, type,
        // excluded id, then name.
        final String[] args = { categoryRec.getId() + "", categoryRec.getTypeId() + "", id + "", name };
        // Excluding the tag's own _id means a tag being edited does not match itself. For example,
        // keeping the name of tag 7 unchanged finds nothing, but renaming it to a name another tag
        // in the same category and type already uses returns that other tag.
        this.whereClause = "where category_id = ? and form_type_id = ? and _id <> ? and name=?";
        final ArrayList found = this.query(args);
        // Returns null when there is no clash, and otherwise returns the first match by name.
        return found.isEmpty() ? null : (Tag)found.get(0);
    }

    @Override
    public final String getQuery() {
        return "select _id, category_id, form_type_id, name from tags $pred order by name";
    }
}
