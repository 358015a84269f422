/*
 * Supplies section header rows for a CompositeAdapter on the lists screen: it reuses a passed-in
 * row or inflates list_section_header, then writes the section title into its section_header text
 * view.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.CompositeAdapter;

final class SectionHeaderAdapter extends CompositeAdapter {

	@Override
	protected final View getHeaderView(final String s, final int i,
			final View view, final ViewGroup viewGroup) {

		LinearLayout linearlayout = (LinearLayout) view;
		// A non-null recycled view is assumed to be a LinearLayout from an earlier call; a new one
		// is inflated with no parent because the list attaches the row itself.
		if (view == null) {
			linearlayout = (LinearLayout) lists.getLayoutInflater().inflate(R.layout.list_section_header, null);
		}
		((TextView) linearlayout.findViewById(R.id.section_header)).setText(s);
		return linearlayout;
	}

	SectionHeaderAdapter(final ListLists lists) {

		super();
		this.lists = lists;
	}

	final ListLists lists;
}
