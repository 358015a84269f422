/*
 * Groups one titled child adapter for a CompositeAdapter, whose rows follow the section's header
 * row; every section starts visible.
 */
package com.syvora.one23recall_trial.adapter;

import android.widget.Adapter;

public final class AdapterSection {

    final CompositeAdapter parent;

    String title;
    boolean visible;
    Adapter adapter;

    AdapterSection(final CompositeAdapter parent, final String aTitle, final Adapter anAdapter) {
        this.parent = parent;
        this.title = aTitle;
        this.adapter = anAdapter;
        this.visible = true;
    }


}
