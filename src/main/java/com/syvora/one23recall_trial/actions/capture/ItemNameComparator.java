/*
 * Orders list entries by name compared in lower case, so "apple" sorts before "Banana", where a
 * plain compareTo would put "Banana" first because uppercase letters sort lower; both arguments
 * are cast to ListItem.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.data.ListItem;

import java.util.Comparator;

/*
 * Compares list items by name, ignoring case.
 */
final class ItemNameComparator implements Comparator {

    final ListScreen screen;

    ItemNameComparator(ListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final int compare(Object object1,
                             Object object2) {

        ListItem item1 = (ListItem) object1;
        ListItem item2 = (ListItem) object2;

        return item1.getName().toLowerCase()
                .compareTo(item2.getName().toLowerCase());

    }
}
