/*
 * Deletes one checklist row: a click removes the bound ListItem from the adapter's Item by its id,
 * then refreshes the adapter so the row disappears.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;

import com.syvora.one23recall_trial.data.ListItem;

final class DeleteClickListener implements View.OnClickListener {
    final ReorderableListAdapter adapter;
    private final ListItem item;

    DeleteClickListener(ReorderableListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.list.removeListItem(this.item.getId());
        adapter.notifyDataSetChanged();
    }

}
