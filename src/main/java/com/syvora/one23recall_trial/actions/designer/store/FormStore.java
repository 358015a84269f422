/*
 * Saves a form with its items and reads forms ordered by name. saveForm calls insertForm, which
 * writes the forms row and then adds a MenuButton for it through MenuButtonDao. saveForm then
 * saves each item through FormItemStore, which in turn saves that item's properties. One saveForm
 * therefore writes to forms, the menu buttons, formItems and itemProperties, in that order.
 */
package com.syvora.one23recall_trial.actions.designer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.dao.BaseDao;
import com.syvora.one23recall_trial.dao.DbHelper;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class FormStore extends BaseDao {

    private static FormStore instance = null;

    private FormStore(Context context) {
        this.context = context;
        whereClause = "where _id = ?";
    }

    /**
     * The context from the first call is the one kept. Later calls reuse that instance but still
     * reopen the shared connection through DbHelper.open if it is null or closed.
     */
    public static FormStore getInstance(Context context) {
        if (instance == null) {
            instance = new FormStore(context);
        }
        if (db == null || !db.isOpen()) {
            db = DbHelper.open(context);
        }
        return instance;
    }

    public final long saveForm(Form form) {
        long id = insertForm(form);

        if (form.getItems() != null) {
            for (FormItem item : (ArrayList<FormItem>) form.getItems()) {
                // Items are linked by the form's timestamp, the same value that insertForm passes
                // to saveRow as the row key.
                item.setFormId(form.getTimestamp());
                FormItemStore.getInstance(context).saveItem(item);
            }
        }

        return id;
    }

    @Override
    public final String getTableName() {
        return "forms";
    }

    @Override
    public final String getQuery() {
        return "select _id, name, icon, formType, created from forms $pred order by name";
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        Form form = new Form(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("formType")),
                cursor.getBlob(cursor.getColumnIndex("icon")),
                cursor.getLong(cursor.getColumnIndex("created")));
        DebugLog.logVerbose(getClass(), "Fetched : " + form);
        return form;
    }

    public final long insertForm(Form form) {
        ContentValues values = new ContentValues();
        values.put("name", form.getName());
        values.put("icon", form.getIcon());
        values.put("formType", form.getFormType());
        values.put("created", form.getCreated());
        // The timestamp, not getId, is the key passed to saveRow; the id that saveRow returns is
        // then written onto the form.
        long id = saveRow(values, form.getTimestamp());
        form.setId(id);

        //add a menu button for the saved form
        MenuButton btn = new MenuButton((int)id, 1, MenuButtonDao.getInstance(context).nextDisplaySeq());
        MenuButtonDao.getInstance(context).save(btn);

        return id;
    }
}
