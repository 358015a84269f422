/*
 * Applies a case choice from a dialog to every entry of the list screen's item: each entry with a
 * non-empty name is rewritten in place, then the item is flagged as changed, the list adapter is
 * told to redraw and the dialog is closed.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;

import com.syvora.one23recall_trial.adapter.ReorderableListAdapter;
import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

final class CaseChangeListener implements DialogInterface.OnClickListener {

    final ListScreen screen;

    CaseChangeListener(ListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        //change the case of the list items
        for (ListItem listItem : (ArrayList<ListItem>) screen.item.getListItemsList()) {
            // Null and empty names are skipped, so the conversions never see them.
            if (listItem.getName() != null && listItem.getName().length() > 0) {
                // Index 0 upper-cases, 1 lower-cases and 2 capitalizes; any other index changes no
                // name but still marks the item modified.
                switch (which) {
                    case 0:
                        listItem.setName(listItem.getName().toUpperCase());
                        break;
                    case 1:
                        listItem.setName(listItem.getName().toLowerCase());
                        break;
                    case 2:
                        listItem.setName(MiscUtils.capitalize(listItem.getName()));
                        break;
                }
            }
        }

        //refresh the list view
        screen.item.setModified(true);
        ReorderableListAdapter adapter =
                (ReorderableListAdapter) screen.listView.getAdapter();
        // The entries were edited in place in the list the adapter shows, so a data-changed notice
        // is enough to redraw them.
        adapter.notifyDataSetChanged();

        dialog.dismiss();

    }
}
