/*
 * Runs the owning Search screen's search on each click of the attached view; the clicked view
 * itself is not used.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {

    final Search search;

    SearchButtonListener(Search search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        // The boolean from runSearch is ignored here.
        this.search.runSearch();
    }
}
