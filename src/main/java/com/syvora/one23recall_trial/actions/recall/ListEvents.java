/*
 * Lists the items of the current category, limited to one tag unless the tag is the all-categories
 * one, with each item's events attached, and lets the user sort by name or time. It reuses
 * ListQuickNotes for loading. work queries the items ordered by name and loads each item's events,
 * and bindList sorts with ItemComparator and binds an AlertItemAdapter. The sort key is kept in
 * the instance state.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.os.Bundle;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.AlertItemAdapter;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import java.util.Collections;

public class ListEvents extends ListQuickNotes {

    public String sortOrder;
    public Button sortByNameButton;
    public Button sortByTimeButton;
    public final String sortByTime = "by time";
    public final String sortByName = "by name";

    final void sortBy(String sortByKey) {
        // The if only records a new key; the list is re-sorted and rebound on every call, even
        // with an unchanged key.
        if (sortOrder == null || !sortByKey.equals(sortOrder)) {
            sortOrder = sortByKey;
        }

        Collections.sort(items, new ItemComparator(this, sortByKey));

        listView.setAdapter(new AlertItemAdapter(this, items));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.event_list;
    }

    @Override
    public final void work() {
        // The all-categories tag id means no tag filter, so only the category narrows the query.
        if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
            items = ItemDao.getInstance(this).findByCategoryAndTag(category.getId(), tag.getId(), "i.name");
        } else {
            items = ItemDao.getInstance(this).findByCategory(category.getId(), "i.name");
        }

        // empty depends only on the item count, so it is set before events are attached.
        empty = items.isEmpty();

        for (Object o : items) {
            Item item = (Item)o;
            item.setItemEvents(ItemEventDao.getInstance(this).findByItemId(item.getId()));
        }
    }

    @Override
    public final void bindList() {
        // Every reload is shown in time order and sortOrder is set to time, whatever it held
        // before.
        sortBy(sortByTime);
    }

    @Override
    public Class getViewClass() {
        return ViewEvent.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView.setOnItemClickListener(this);

        sortByNameButton = (Button) findViewById(R.id.sort_by_name_btn);
        sortByNameButton.setOnClickListener(new SortByNameClickListener(this));

        sortByTimeButton = (Button) findViewById(R.id.sort_by_time_btn);
        // Time is the order bindList applies, so its button starts disabled.
        sortByTimeButton.setEnabled(false);
        sortByTimeButton.setOnClickListener(new SortByTimeClickListener(this));
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        sortOrder = inState.getString("com.syvora.one23recall.ITEM_SORT_BY");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.syvora.one23recall.ITEM_SORT_BY", sortOrder);
        super.onSaveInstanceState(outState);
    }
}
