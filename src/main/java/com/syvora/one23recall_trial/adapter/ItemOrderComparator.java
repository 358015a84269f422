/*
 * Compares two ListItems by displaySeq and returns -1, 0 or 1; equal sequences give 0, so the
 * stable sort used by ArrayAdapter keeps their current order.
 */
package com.syvora.one23recall_trial.adapter;

import com.syvora.one23recall_trial.data.ListItem;

import java.util.Comparator;

/**
 * Sorts list items in display sequence order
 */
final class ItemOrderComparator implements Comparator {
    final ReorderableListAdapter adapter;

    ItemOrderComparator(ReorderableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare (Object one, Object other) {
        ListItem thisObj = (ListItem) one;
        ListItem thatObj = (ListItem) other;

        int thisSeq=thisObj.getDisplaySeq();
        int thatSeq=thatObj.getDisplaySeq();

        // Uses explicit comparisons rather than subtraction; for example, seq 3 against seq 5
        // gives -1.
        return (thisSeq>thatSeq)?1 : (thisSeq<thatSeq)?-1 : 0;
    }

}
