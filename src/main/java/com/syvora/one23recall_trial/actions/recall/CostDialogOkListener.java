/*
 * OK handler for a list item's cost dialog. It stores the text typed into the cost field as that
 * item's cost, re-sorts the list view's adapter by item priority, and refreshes the total shown on
 * the list screen.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.syvora.one23recall_trial.adapter.ItemPriorityComparator;
import com.syvora.one23recall_trial.data.ListItem;

final class CostDialogOkListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {

		// Saves the cost first, so the re-sort and the total below see it.
		ViewList.saveCost(list, listItem, costEdit.getText().toString());
		// The cast assumes the list view's adapter holds ListItem rows; ArrayAdapter.sort reorders
		// those rows in place.
		@SuppressWarnings("unchecked")
		ArrayAdapter<ListItem> arrayAdapter = (ArrayAdapter<ListItem>) list.listView
				.getAdapter();
		arrayAdapter.sort(new ItemPriorityComparator(list.item));
		list.totalText.setText(list.getTotalText());
	}

	CostDialogOkListener(final ViewList list, final ListItem listItem,
			final EditText costEdit) {

		super();
		this.list = list;
		this.listItem = listItem;
		this.costEdit = costEdit;
	}

	/**
	 * The row whose cost is being edited, fixed when the dialog is built.
	 */
	private final ListItem listItem;
	final ViewList list;
	private final EditText costEdit;
}
