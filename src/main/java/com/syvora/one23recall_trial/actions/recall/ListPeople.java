/*
 * Lists a category's items in name order, keeping only the intent's tag unless that tag is the
 * all-categories id, and opens ViewPerson for a tapped row. It keeps the background loading and
 * click handling of ListQuickNotes and changes only the query order, the adapter and the target
 * screen.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.Activity;
import android.content.Intent;

import com.syvora.one23recall_trial.adapter.PeopleItemAdapter;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.util.DebugLog;

public class ListPeople 
    extends ListQuickNotes {

    @Override
    public Class getViewClass() { return ViewPerson.class; }
    @Override
    public void bindList() {
        listView.setAdapter(new PeopleItemAdapter(this, items));
    }
    
    // work for AsyncTask
    @Override
    public final void work() {
        // fetch the data
        if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
            items = 
                ItemDao.getInstance(this).findByCategoryAndTag(
                    category.getId(), tag.getId(), "i.name");
        } else {
            items = 
                ItemDao.getInstance(this).findByCategory(
                    category.getId(), "i.name");
        }
        empty = items.isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logVerbose(getClass(), "In onActivityResult...");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a code 1111 result with RESULT_OK reloads here; every code first goes through the
        // base handler, which reloads on 1003 whatever the result code.
        if ((requestCode == 1111) && 
            (resultCode == Activity.RESULT_OK)) {
            startLoading();
        }
    }
}
