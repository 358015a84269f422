/*
 * Lists a category's trips newest first by i.tstamp, limited to the intent's tag unless it is the
 * all-categories id, shows them through ItemSummaryAdapter and opens ViewTrip on a tap. It repeats
 * the base query of ListQuickNotes and keeps its loading and click flow.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.adapter.ItemSummaryAdapter;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.dao.ItemDao;

public class ListTrips 
    extends ListQuickNotes {

    @Override
    public final Class getViewClass() { return ViewTrip.class; }
    @Override
    public final void bindList() {
        listView.setAdapter(new ItemSummaryAdapter(this, items));
    }
    
    @Override
    public final void work() {
        // fetch the data
        if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
            items = 
                ItemDao.getInstance(this).findByCategoryAndTag(
                    category.getId(), tag.getId(), "i.tstamp desc");
        } else {
            items = 
                ItemDao.getInstance(this).findByCategory(
                    category.getId(), "i.tstamp desc");
        }
        empty = items.isEmpty();
    }

}
