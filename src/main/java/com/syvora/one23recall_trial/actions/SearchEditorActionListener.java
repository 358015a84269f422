/*
 * Keyboard action listener for the search field: only the IME search action triggers
 * Search.runSearch, and its result is returned as the handled flag; every other action returns
 * false so default handling continues.
 */
package com.syvora.one23recall_trial.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final Search search;

    SearchEditorActionListener(Search search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return this.search.runSearch();
        }
        return false;
    }
}
