/*
 * Edits a list-type note that has a name, an ordered list of entries and an optional voice memo,
 * using the shared editing flow of QuickNote. Entries are added or renamed through a text-input
 * screen started with request code 1102; its result either appends a new ListItem or renames the
 * one being edited. Every change to the entries rebuilds the ReorderableListAdapter from the item.
 * The options menu sorts entries and switches the adapter between normal, reorder and delete
 * modes.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.ReorderableListAdapter;
import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.editor.QuickNameField;
import com.syvora.one23recall_trial.editor.VoiceMemoPanel;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ListScreen extends QuickNote {

	/**
	 * The entry being renamed, or null when a new entry is being added. It is read when the 1102
	 * result comes back.
	 */
	private ListItem editingItem;
	public ListView listView;
	
	public QuickNameField nameField;

	@Override
	public final int getLayoutId() {
		return R.layout.edit_list;
	}

	public final void editListItem(ListItem item) {

		editingItem = item;

		// The request code 1102 must match the check in onActivityResult.
		MiscUtils.startTextInput(
				this,
				"List Item",
				item != null ? item.getName() :  null,
				"",
				"Say List Item",
				R.layout.input_list_item,
				1102);

	}

	@Override
	public final String getNameLabel() {
		return "List name";
	}

	@Override
	public final void createFields() {

		nameField = new QuickNameField(this, null);
		attachmentField = new VoiceMemoPanel(this, "Voice Memo");

		listView = (ListView) findViewById(android.R.id.list);

		listView.setAdapter(new ReorderableListAdapter(this, item));

		MiscUtils.setupTitleBar(this,R.id.list_title,"List Items",true,new ListScreenAddItemListener(this));
	}

	@Override
	public final boolean isValid() {

		boolean isValid = true;

		
		boolean titleEmpty = (item.getName() == null || item.getName()
				.length() == 0);

		// Because & joins both conditions, this is true only when the name is empty and there are
		// no entries.
		boolean emptyList = titleEmpty & item.getListItemsList().isEmpty();

		// The warning appears only when there is no voice note, no name and no entries. Any one of
		// these is enough to save.
		if (item.getVoiceNote() == null & emptyList) {

			DialogUtils.showMessage(this, getString(R.string.list_is_invalid));
			isValid = false;
		}

		return isValid;
	}

	@Override
	public final void refreshControls() {

		super.refreshControls();

		listView.setAdapter(new ReorderableListAdapter(this, item));

	}
	
	@Override
	public final void syncItemFromFields(){
		
		// The parent syncs its own fields first, then the list name is copied from nameField.
		super.syncItemFromFields();
		item.setName(nameField.getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK
				&& requestCode == 1102) {

			String input = data.getStringExtra(TextInputActivity.inputTextExtra);

			DebugLog.logVerbose(this.getClass(), "Edited list item : " + input);

			if (editingItem == null) {

				// A new entry is numbered after the last one: with 3 entries it gets display
				// sequence 4.
				editingItem = new ListItem(item.getId(), input, item
						.getListItemsList().size() + 1);

				item.getListItemsList().add(editingItem);

			} else {

				editingItem.setName(input);
			}

			item.setModified(true);
			// A new adapter is set so the list shows the added or renamed entry.
			listView.setAdapter(new ReorderableListAdapter(this, item));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_list, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// called every time menu is opened
		boolean switchedToReorder = (((ReorderableListAdapter) listView
				.getAdapter()).getMode() == ReorderableListAdapter.MODE_REORDER);

		menu.findItem(R.id.menu_move_items).setTitle(
				switchedToReorder ? "Reorder Items - Done" : "Reorder Items");

		boolean switchedToDelete = (((ReorderableListAdapter) listView
				.getAdapter()).getMode() == ReorderableListAdapter.MODE_DELETE);

		menu.findItem(R.id.menu_delete_items).setTitle(
				switchedToDelete ? "Delete Items - Done" : "Delete Items");

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		ReorderableListAdapter listAdapter = (ReorderableListAdapter) listView
				.getAdapter();

		int mode = listAdapter.getMode();

		switch (item.getItemId()) {

		case R.id.menu_change_category:
			
			showCategoryPicker();
			break;
			
		case R.id.menu_sort_items:

			// super.item is used here because the MenuItem parameter named item hides the field.
			super.item.setModified(true);
			Collections.sort(super.item.getListItemsList(), new ItemNameComparator(this));

			// renumber the display order after sorting
			int i = 1;
			for (ListItem listItem : (ArrayList<ListItem>) super.item.getListItemsList()) {

				// The sort changes only the list order, so the sequence numbers are rewritten from
				// 1 to match. For example, [C, A, B] sorted to [A, B, C] gets 1, 2, 3.
				listItem.setDisplaySeq(i++);
			}

			listView.setAdapter(new ReorderableListAdapter(this,
					super.item));
			break;

		case R.id.menu_move_items:

			// Each menu entry toggles between its own mode and normal. Choosing delete while
			// reordering goes straight to delete mode.
			listAdapter.setMode(mode == ReorderableListAdapter.MODE_REORDER ? ReorderableListAdapter.MODE_NORMAL
					: ReorderableListAdapter.MODE_REORDER);

			break;

		case R.id.menu_delete_items:

			listAdapter.setMode(mode == ReorderableListAdapter.MODE_DELETE ? ReorderableListAdapter.MODE_NORMAL
					: ReorderableListAdapter.MODE_DELETE);

			break;

		case R.id.menu_update:

			CharSequence[] items = { "ALL IN UPPER CASE",
					"all in lower case", "All init cap" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Options");

			// With -1, no choice starts selected. The chosen index goes to CaseChangeListener.
			builder.setSingleChoiceItems(items, -1, new CaseChangeListener(this));

			builder.show();
			break;
		}

		return true;
	}

}
