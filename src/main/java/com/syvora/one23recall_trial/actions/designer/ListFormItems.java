/*
 * Lists a form's items and applies the results of child screens to the form held here. A tap in
 * normal mode opens EditItemProperties under 1004; its result either replaces the matching item or
 * deletes it and renumbers the rest. Results under 11000 and 1002 add new items the same way
 * DesignForm does. Each OK result rebuilds the adapter, toggleReorderMode switches the adapter
 * between normal and reorder modes, and back press returns the whole form to the caller under the
 * FORM key.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class ListFormItems extends ProtoActivity implements AdapterView.OnItemClickListener {

	/**
	 * Always given a FormItemAdapter, which the reorder toggle and the tap handler cast back to.
	 */
	ListView list;
	private Form form;
	Button reorderButton;

	// Toggles the item list between normal mode and reorder mode.
	static void toggleReorderMode(ListFormItems screen) {
		FormItemAdapter adapter = (FormItemAdapter) screen.list.getAdapter();
		// There are only two modes; leaving reorder sets MODE_NORMAL, the mode in which taps open
		// an item.
		adapter.setMode(adapter.getMode() == FormItemAdapter.MODE_REORDER ? FormItemAdapter.MODE_NORMAL
				: FormItemAdapter.MODE_REORDER);
		// The label names the step that ends the current mode: Reorder Done while reordering.
		if (adapter.getMode() == FormItemAdapter.MODE_REORDER) {
			screen.reorderButton.setText("Reorder Done");
		} else {
			screen.reorderButton.setText("Reorder");
		}
	}

	/**
	 * A fresh adapter over the form's item list picks up any change made to that list.
	 */
	private void populateAdapter() {
		FormItemAdapter adapt = new FormItemAdapter(ListFormItems.this, form.getItems());
		list.setAdapter(adapt);
	}

	final void finishWithForm() {
		Intent i = new Intent(this, getClass());
		i.putExtra("com.syvora.one23recall.FORM", this.form);
		setResult(Activity.RESULT_OK, i);
		ListFormItems.this.finish();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.list_form_items;
	}

	@Override
	public final String getWindowTitle() {
		return getString(R.string.user_form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 1004) {
				FormItem updatedFormField = data.getParcelableExtra(FormItem.class.getName());

				// A missing flag means update; the flag is keyed by Boolean's class name.
				boolean delete = data.getBooleanExtra(Boolean.class.getName(), false);
				if (!delete) {

					// this is for the values directly from editing the form item list
					FormItemStore.getInstance(this).saveItem(updatedFormField);
					DebugLog.logVerbose(this.getClass(), "Fi : " + updatedFormField);
					// The first item with the same id is replaced in place and keeps its position;
					// with no match the list is unchanged, though the item was still saved.
					for (int a = 0; a < this.form.getItems().size(); a++) {
						if (((FormItem) this.form.getItems().get(a)).getId() == updatedFormField.getId()) {
							this.form.getItems().set(a, updatedFormField);
							break;
						}
					}
				} else {
					// Only the first item with that id is removed.
					for (int a = 0; a < this.form.getItems().size(); a++) {
						if (((FormItem) this.form.getItems().get(a)).getId() == updatedFormField.getId()) {
							this.form.getItems().remove(a);
							break;
						}
					}

					// The remaining items are renumbered from 1 and each is written back: deleting
					// the second of four leaves sequences 1, 2, 3.
					for (int a = 0; a < this.form.getItems().size(); a++) {
						((FormItem) this.form.getItems().get(a)).setDisplaySeq(a + 1);
						FormItemStore.getInstance(this).updateDisplaySeq((FormItem) this.form.getItems().get(a));
					}
				}

			} else if (requestCode == 11000) {
				// Same as DesignForm's 11000 case; the view update comes from the adapter rebuild
				// below.
				FormItem returnedItem = data.getParcelableExtra(FormItem.class.getName());
				DebugLog.logVerbose(this.getClass(), "Returned item : " + returnedItem.getClass().getName());
				if (returnedItem.getProps().isEmpty()) {
					DebugLog.logVerbose(this.getClass(), "Item has no properties...");
					form.getItems().add(returnedItem);
					returnedItem.setDisplaySeq(form.getItems().size());
					returnedItem.setFormId(form.getTimestamp());
					FormItemStore.getInstance(this).saveItem(returnedItem);
				} else {
					Intent i = new Intent(this, EditItemProperties.class);
					i.putExtra("com.syvora.one23recall.FORM", form);
					i.putExtra(FormItem.class.getName(), returnedItem);
					startActivityForResult(i, 1002);
				}
			} else if (requestCode == 1002) {
				FormItem newItem = data.getParcelableExtra(FormItem.class.getName());
				// Existing items are renumbered 1 to n and saved, then the new item is appended as
				// n+1 with the form's timestamp as its form id.
				int c = 1;
				for (FormItem fld : (ArrayList<FormItem>) this.form.getItems()) {
					fld.setDisplaySeq(c);
					FormItemStore.getInstance(this).updateDisplaySeq(fld);
					c++;
				}

				this.form.getItems().add(newItem);
				newItem.setDisplaySeq(this.form.getItems().size());
				newItem.setFormId(this.form.getTimestamp());
				FormItemStore.getInstance(this).saveItem(newItem);
				DebugLog.logVerbose(this.getClass(), "Item copied...");
			}

			DebugLog.logVerbose(this.getClass(), "Form items : " + this.form.getItems());
			// Runs after every OK result, including an 11000 item that was only sent on for
			// property editing.
			populateAdapter();

		}
	}

	@Override
	public void onBackPressed() {
		finishWithForm();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The form extra is required; its name is read right away.
		this.form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
		DebugLog.logVerbose(this.getClass(), "Design Form : " + this.form);

		TextView formName = (TextView) findViewById(R.id.form_name);
		formName.setText(this.form.getName() + " Items");

		list = (ListView) findViewById(android.R.id.list);
		list.setOnItemClickListener(ListFormItems.this);

		Button doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new ListFormItemsDoneClick(this));

		reorderButton = (Button) findViewById(R.id.btn_reorder);
		reorderButton.setOnClickListener(new ListFormItemsReorderClick(this));
		populateAdapter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FormItemAdapter adapter = (FormItemAdapter) this.list.getAdapter();
		// Taps do nothing while reordering.
		if (adapter.getMode() == FormItemAdapter.MODE_NORMAL) {
			Intent i = new Intent(this, EditItemProperties.class);
			i.putExtra("com.syvora.one23recall.FORM", this.form);
			// position indexes the form's list directly, so the adapter must show items in list
			// order.
			i.putExtra(FormItem.class.getName(), (Parcelable) this.form.getItems().get(position));
			this.startActivityForResult(i, 1004);
		}
	}

}
