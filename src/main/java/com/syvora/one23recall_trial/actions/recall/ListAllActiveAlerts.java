/*
 * Lists every item in categories 3 and 7 that still has a next alarm date, sorted with
 * ItemDateComparator. startLoading shows a progress dialog and starts LoadItemsTask with this
 * activity as its callbacks. work builds items off the dialog, and onResult then binds items to
 * the list and toggles the empty-state text, so it relies on work having run first. Tapping a row
 * opens ViewEvent or ViewMedication, and returning from that screen reloads the list.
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
import com.syvora.one23recall_trial.adapter.AlertItemAdapter;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;

public class ListAllActiveAlerts extends ProtoActivity implements
        AdapterView.OnItemClickListener,
        ItemListCallbacks {

    private ProgressDialog loadingDialog;
    /**
     * Raw list of Item, rebuilt by each work call and read by onResult.
     */
    public ArrayList items;
    public ListView listView;

    private void startLoading() {
        // The null check blocks a second load while one is running. onResult sets the field back to
        // null.
        if (loadingDialog == null) {
            // Loading dialog
            loadingDialog = ProgressDialog.show(this,
                    "",
                    "Loading records...", true);

            new LoadItemsTask(this).execute();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.simple_list;
    }

    @Override
    public final void onResult(String msg) {
        DebugLog.logVerbose(getClass(), "in afterFetchItems - msg : " + msg);

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        listView.setAdapter(new AlertItemAdapter(this, items));

        View emptyText = findViewById(R.id.no_records_found);

        if (items.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void work() {
        ItemDao dao = ItemDao.getInstance(this);
        // The clause starts with "and", so it is appended to the DAO's own query; its two
        // placeholders take the ids passed next.
        dao.setWhereClause(" and (i.category_id=? or i.category_id=?)");

        // Category ids 3 and 7; onItemClick treats 3 as an event and any other category as a
        // medication.
        ArrayList<Item> events = dao.query(new String[]{"3", "7"});

        DebugLog.logVerbose(getClass(), "items found " + events.size());

        items = new ArrayList();
        ItemEventDao itemEventDao = ItemEventDao.getInstance(this);
        // The event where clause is set once; each loop pass only binds a different item id.
        itemEventDao.setWhereClause("where item_id=?");
        for (Item item : events) {
            DebugLog.logVerbose(getClass(), "Probing : " + item);

            // Attaches the item's events before its next alarm date is checked below.
            item.setItemEvents(itemEventDao.query(new String[]{item.getId() + ""}));

            // An item whose next alarm date throws is left out of the list instead of aborting the
            // whole load.
            try {
                if (item.getNextAlarmDate() != null) {
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sort runs once, after filtering, so only items with a next alarm are ordered.
        Collections.sort(items, new ItemDateComparator(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 is the code onItemClick uses, so any return from a viewed item reloads, whatever
        // its result code.
        if (requestCode == 1003) {
            startLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);

        startLoading();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Item item = (Item) parent.getItemAtPosition(position);
        // The row is re-read by id, so the view screen gets its images and events too.
        item = ItemDao.getInstance(this).loadItem(item.getId());

        DebugLog.logVerbose(getClass(), "List item clicked=" + item);

        // Category 3 opens ViewEvent; every other category, here only 7, opens ViewMedication.
        Class viewActivityClass = (item.getCategory() == 3L)
                ? ViewEvent.class : ViewMedication.class;

        Intent intent = new Intent(this, viewActivityClass);

        // Tag and category are fetched by the reloaded item's ids so the view screen gets full
        // objects rather than ids.
        TagDao tagDao = TagDao.getInstance(this);
        Tag selectedTag = tagDao.getTagById(item.getTagId());

        CategoryDao categoryDao = CategoryDao.getInstance(this);
        Category selectedCategory = categoryDao.findCategory(item.getCategory());

        intent.putExtra("com.syvora.one23recall.TAG", selectedTag);
        intent.putExtra("com.syvora.one23recall.CATEGORY", selectedCategory);
        intent.putExtra("com.syvora.one23recall.ITEM", item);

        startActivityForResult(intent, 1003);
    }
}
