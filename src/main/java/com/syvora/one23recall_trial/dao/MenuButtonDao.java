/*
 * Keeps the display order of menu buttons in the menu_buttons table, where a button is identified
 * by its form_id and form_type pair rather than by a row id. save and nextDisplaySeq are static
 * and use the shared static db directly, so some DAO's getInstance must have opened that handle
 * first. Reads go through getQuery, which has no $pred token, and mapRow.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.util.DebugLog;

public final class MenuButtonDao extends BaseDao {
    private static MenuButtonDao instance = null;

    private MenuButtonDao(final Context context) {
        this.context = context;
    }

    /**
     * Tries an update first and inserts only if no row matched. When the update matches, the value
     * returned is the count of changed rows. When the insert runs, the value is the new row id, or
     * -1 if the insert fails.
     */
    public static long save(final MenuButton button) {
        final ContentValues values = new ContentValues();
        values.put("display_seq", button.getDisplaySeq());
        String where = "form_id = ? and form_type = ?";
        String[] whereArgs = new String[] { button.getFormId() + "", button.getFormType() + "" };
        long rowId = db.update("menu_buttons", values, where, whereArgs);
        
        // The key columns are added only for the insert, because the update locates the row
        // through its where arguments.
        if (rowId == 0)
        {
        	values.put("form_id", button.getFormId());
        	values.put("form_type", button.getFormType());
        	rowId = db.insert("menu_buttons", null, values);
        }
        return rowId;
        
    }

    public static MenuButtonDao getInstance(Context context) {
        if (MenuButtonDao.instance == null) {
        	MenuButtonDao.instance = new MenuButtonDao(context);
        }
        if (MenuButtonDao.db == null || !MenuButtonDao.db.isOpen()) {
        	MenuButtonDao.db = DbHelper.open(context);
        }
        return MenuButtonDao.instance;
    }
    
    /**
     * Returns one more than the highest display_seq. For example, if the highest is 4, the result
     * is 5.
     */
    public static int nextDisplaySeq(){
        Cursor cursor = db.rawQuery("select max(display_seq) from menu_buttons", null);
        cursor.moveToFirst();
        int max = cursor.getInt(0);
        cursor.close();
        
         return max+1;
    }

    /**
     * Any call to delete always throws.
     */
    @Override
    public final void delete(final long id) {
        throw new RuntimeException("Do not use!");
    }

    @Override
    public final String getTableName() {
        return "menu_buttons";
    }

    @Override
    public final Object mapRow(final Cursor cursor) {
        final int form_id_index = cursor.getColumnIndex("form_id");
        final int form_type_index = cursor.getColumnIndex("form_type");
        final int display_seq_index = cursor.getColumnIndex("display_seq");
        final MenuButton button = new MenuButton(cursor.getInt(form_id_index), cursor.getInt(form_type_index), cursor.getInt(display_seq_index));
        DebugLog.logVerbose(this.getClass(), "Fetched : " + button.toString());
        return button;
    }

    @Override
    public final String getQuery() {
        // Rows come back sorted by display_seq, which is the menu order.
        return "select form_id, form_type, display_seq from menu_buttons order by display_seq";
    }
}
