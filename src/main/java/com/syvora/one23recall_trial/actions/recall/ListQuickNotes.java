/*
 * Base list screen that loads a category's items in the background and shows them newest first,
 * with a no-records view when the result is empty. onCreate reads the tag and category from the
 * intent, wires the ListView and calls startLoading, which shows a progress dialog and starts
 * LoadItemsTask. work() fills items and empty, and onResult closes the dialog and calls bindList.
 * Subclasses override work, bindList and getViewClass to change the query, the adapter and the
 * screen a tap opens. A tap starts that screen with request code 1003, and its return reloads the
 * list.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.adapter.VoiceItemAdapter;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class ListQuickNotes 
    extends ProtoActivity
    implements AdapterView.OnItemClickListener, ItemListCallbacks {

    public Category category;
    
    /**
     * Filled by work() and read by bindList; subclasses may replace it with a filtered list before
     * empty is set.
     */
    public ArrayList items;
    
    public ListView listView;
    
    public Tag tag;
    
    /**
     * Non-null while a load is running: startLoading starts a new load only when it is null and
     * onResult clears it, so requests made during a load are dropped.
     */
    public ProgressDialog loadingDialog;
    
    /**
     * Set at the end of work() and read by onResult to show or hide the no-records view.
     */
    public boolean empty;

    public Class getViewClass() { return ViewQuickNote.class; }
    public void bindList() {
        listView.setAdapter(new VoiceItemAdapter(this, items));
    }

    @Override
    public int getLayoutId() { return R.layout.simple_list; }
    
    // work for AsyncTask
    @Override
    public void work() {  
        // Runs as the background work of LoadItemsTask. It fills items sorted by i.tstamp
        // descending, of the list's tag or, for ALL_CATEGORIES_ID, of every tag.
        if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
            items = 
                ItemDao.getInstance(this).findByCategoryAndTag(category.getId(), tag.getId(), "i.tstamp desc");
        } else {
            items = 
                ItemDao.getInstance(this).findByCategory(category.getId(), "i.tstamp desc");
        }
        empty = items.isEmpty();
    }

    // after result for AsyncTask
    @Override
    public void onResult(String msg) {
        DebugLog.logVerbose(getClass(), "in afterFetchItems - msg : " + msg);
        // A failure while cancelling the dialog is only logged, so the list is still bound and the
        // empty view still updated.
        try {
            loadingDialog.cancel();
            loadingDialog = null;
        } catch (Throwable t) {
            DebugLog.logError(getClass(), "Error : " + t);
        }
        bindList();
        View noRecordsFound = findViewById(R.id.no_records_found);
        if (empty) {
            noRecordsFound.setVisibility(View.VISIBLE);
        } else {
            noRecordsFound.setVisibility(View.GONE);
        }
    }
    
    public final void startLoading() {
        if (null == loadingDialog) {
            loadingDialog = ProgressDialog
                .show(this, "", "Loading records...", true);
            // start the items loading in the background...
            new LoadItemsTask(this).execute();     
        }
    }
    
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logVerbose(getClass(), "In onActivityResult...");
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the view screen started with 1003 reloads the list whatever the result
        // code; other codes are left to subclasses.
        switch (requestCode) {
        case 1003:
            startLoading();
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry both extras, because tag and category are used here and
        // in work() without null checks.
        tag = getIntent().<Tag>getParcelableExtra("com.syvora.one23recall.TAG");
        category = getIntent().<Category>getParcelableExtra("com.syvora.one23recall.CATEGORY");

        String title = category.getName();
        // Categories with id 5 or 7 show only the category name; any other appends the tag, e.g.
        // category "Notes" with tag "Work" gives "Notes - Work".
        boolean showTag = (category.getId() != 5L);
        showTag &= (category.getId() != 7L);
        if (showTag) {
            title += " - " + tag.getName();
        }
        setTitleText(title);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        // Loading starts only after listView is set, because onResult calls bindList, which sets
        // the adapter on it.
        startLoading();
        DebugLog.logVerbose(getClass(), "onCreate - done");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {   
        Item item = (Item) parent.getItemAtPosition(pos);
        // The row object is replaced with the item loadItem returns for its id, and that object is
        // what the view screen receives.
        item = ItemDao.getInstance(this).loadItem(item.getId());
        DebugLog.logVerbose(getClass(), "List item clicked=" + item);

        Intent intent = new Intent(this, getViewClass());

        // use the item tag for the All category list for item view
        Tag itemTag = null;
        // In the all-categories list the list tag is not the item's own, so the item's tag is
        // looked up by id; if that lookup gives null, the list tag is passed instead.
        if ((tag.getId() == Tag.ALL_CATEGORIES_ID)) {
            itemTag = TagDao.getInstance(this).getTagById(item.getTagId());
            DebugLog.logVerbose(getClass(), "Item tag found id = " + 
                item.getTagId() + " : " + itemTag);
        }
        intent.putExtra("com.syvora.one23recall.TAG", (itemTag == null) ? tag : itemTag);
        intent.putExtra("com.syvora.one23recall.CATEGORY", category);
        intent.putExtra("com.syvora.one23recall.ITEM", item);

        // Request code 1003 makes onActivityResult reload the list when the view screen returns.
        startActivityForResult(intent, 1003);
    }
}
