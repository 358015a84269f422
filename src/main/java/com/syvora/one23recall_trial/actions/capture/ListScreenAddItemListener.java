/*
 * Forwards a button click to the list screen's editListItem, passing null instead of an existing
 * entry.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.view.View;

final class ListScreenAddItemListener implements View.OnClickListener {

    final ListScreen screen;

    ListScreenAddItemListener(ListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.editListItem(null);
    }
}
