/*
 * Handles ticking an entry on the recall screen: the checkbox state is stored on the ListItem as 1
 * or 0, saved at once through ListItemDao, and then the adapter re-sorts.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.syvora.one23recall_trial.dao.ListItemDao;
import com.syvora.one23recall_trial.data.ListItem;

final class RecallCheckClickListener implements View.OnClickListener {
    final RecallListAdapter adapter;
    private final ListItem item;

    RecallCheckClickListener(RecallListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
    	CheckBox check=(CheckBox)v;
    	
    	item.setChecked(check.isChecked()?1:0);
    	ListItemDao.getInstance(adapter.viewList).saveListItem(item);

		// For status-0 items, ItemPriorityComparator moves checked entries after the unchecked
		// ones.
		adapter.sort(new ItemPriorityComparator(adapter.item)); // resort
    }

}
