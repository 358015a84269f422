/*
 * Deletes the bundled sample data behind a progress dialog. onCreate shows the dialog and starts
 * LoadItemsTask with this activity as its ItemListCallbacks. work() deletes every item whose
 * category is not 8, then every record returned by RecordStore. onResult dismisses the dialog,
 * marks the samples as deleted in StartupPrefs, shows a toast and finishes.
 */
package com.syvora.one23recall_trial.actions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.actions.recall.ItemListCallbacks;
import com.syvora.one23recall_trial.actions.recall.LoadItemsTask;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.util.ArrayList;

public class ClearSamples extends ProtoActivity implements ItemListCallbacks {
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.simple_list;
    }

    @Override
    public final void onResult(String message) {
        // Any failure while dismissing the dialog is only logged, so the deleted flag, the toast
        // and finish still happen.
        try {
            progressDialog.cancel();
            progressDialog = null;
        } catch (Throwable ex) {
            DebugLog.logError(getClass(), "Error : " + ex);
        }
        StartupPrefs.setDeleted(this);
        Toast.makeText(this, "All sample items deleted.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void work() {
        ItemDao idao = ItemDao.getInstance(this);
        // The empty where clause lets findAll run without a filter left over from an earlier query
        // on this DAO.
        idao.setWhereClause("");
        ArrayList<Item> items = (ArrayList<Item>) idao.findAll();
        for (Item item : items) {
            // Items with category 8 are kept; all other items are deleted one by one by id.
            if (item.getCategory() != 8L) {
                idao.delete(item.id);
            }
        }
        // Each record returned by queryRecords(false, null) is deleted by its id.
        ArrayList<Record> recs = (ArrayList<Record>) RecordStore.getInstance(this).queryRecords(false, null);
        for (Record rec : recs) {
            RecordStore.getInstance(this).delete(rec.getId());
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The dialog is indeterminate and stays up until onResult cancels it.
        progressDialog = ProgressDialog.show(this, "", "Deleting sample records...", true);
        new LoadItemsTask(this).execute();
    }
}
