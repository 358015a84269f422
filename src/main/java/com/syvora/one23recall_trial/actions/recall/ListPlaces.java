/*
 * Reuses the name-ordered loading of ListPeople, but shows rows through ItemListAdapter, opens
 * ViewPlace on a tap and returns false from onCreateOptionsMenu so no options menu is shown.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.Menu;

import com.syvora.one23recall_trial.adapter.ItemListAdapter;

public class ListPlaces 
    extends ListPeople {

    @Override
    public final Class getViewClass() { return ViewPlace.class; }
    @Override
    public final void bindList() {
        listView.setAdapter(new ItemListAdapter(this, items));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // don't show any menu item
        return false;
    }
}
