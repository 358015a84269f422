/*
 * Opens a checklist entry for editing: a click passes the bound ListItem to the hosting screen's
 * editListItem.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;

import com.syvora.one23recall_trial.actions.capture.ListScreen;
import com.syvora.one23recall_trial.data.ListItem;

final class ItemOpenClickListener implements View.OnClickListener {
    final ReorderableListAdapter adapter;
    private final ListItem item;

    ItemOpenClickListener(ReorderableListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The adapter's activity is cast to ListScreen, so any other host activity throws
     * ClassCastException here.
     */
    @Override
    public final void onClick(View v) {
        ((ListScreen)adapter.activity).editListItem(this.item);
    }

}
