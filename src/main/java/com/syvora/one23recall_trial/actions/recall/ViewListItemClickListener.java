/*
 * Row click handler for the list screen: it passes the tapped position and row view to
 * ViewList.showCostDialog, which handles that item's cost.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.view.View;
import android.widget.AdapterView;

final class ViewListItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(final AdapterView adapterView,
			final View view, final int position, final long id) {

		ViewList.showCostDialog(list, position, view);
	}

	ViewListItemClickListener(final ViewList list) {

		super();
		this.list = list;
	}

	final ViewList list;
}
