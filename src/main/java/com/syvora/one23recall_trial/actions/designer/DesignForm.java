/*
 * Shows one form as its rendered items; the form is passed in and returned under the FORM extra
 * key, and item changes from child screens arrive through onActivityResult. A new item under 11000
 * is saved at once if it has no properties; otherwise it goes to EditItemProperties and comes back
 * under 1002, where it is appended and the item list opens. The list returns the whole form under
 * 11005. Each item change is written to FormItemStore as it happens, and finishWithForm hands the
 * form back on back press.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class DesignForm extends ProtoActivity {

	/**
	 * Replaced by the form the item list returns; a null there ends the screen.
	 */
	private Form form;
	private Button editItemsButton;

	final void openItemList() {
		Intent intent = new Intent(this, ListFormItems.class);
		intent.putExtra("com.syvora.one23recall.FORM", this.form);
		this.startActivityForResult(intent, 11005);
	}

	final void finishWithForm() {
		Intent i = new Intent(this, getClass());
		i.putExtra("com.syvora.one23recall.FORM", this.form);
		setResult(Activity.RESULT_OK, i);
		DesignForm.this.finish();
	}

	private void refreshView() {
		View formNote = findViewById(R.id.form_note);
		// The note is visible only when the form has no items.
		if (form.getItems().isEmpty()) {
			formNote.setVisibility(View.VISIBLE);
		} else {
			formNote.setVisibility(View.GONE);
		}

		TextView formName = (TextView) findViewById(R.id.form_name);
		formName.setText(this.form.getName());

		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		// Views are rebuilt on each refresh, so removed or reordered items leave nothing behind.
		container.removeAllViews();
		// only the first item is rendered with show-label off
		boolean show = false;
		for (FormItem field : (ArrayList<FormItem>) this.form.getItems()) {
			field.setShowLabel(show);
			field.addNewField(DesignForm.this, container);
			if (!show) {
				show = true;
			}
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.design_form;
	}

	@Override
	public final String getWindowTitle() {
		return getString(R.string.user_form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11000:
				FormItem returnedItem = data.getParcelableExtra(FormItem.class.getName());
				DebugLog.logVerbose(this.getClass(), "Returned item : " + returnedItem.getClass().getName());
				if (returnedItem.getProps().isEmpty()) {
					DebugLog.logVerbose(this.getClass(), "Item has no properties...");
					form.getItems().add(returnedItem);
					// Sequence is the new item's 1-based position: with two items already present,
					// it gets 3.
					returnedItem.setDisplaySeq(form.getItems().size());
					// Items are tied to their form by the form's timestamp.
					returnedItem.setFormId(form.getTimestamp());
					FormItemStore.getInstance(this).saveItem(returnedItem);
					refreshView();
				} else {
					Intent i = new Intent(this, EditItemProperties.class);
					i.putExtra("com.syvora.one23recall.FORM", form);
					i.putExtra(FormItem.class.getName(), returnedItem);
					startActivityForResult(i, 1002);
				}
				break;

			case 11005:
				this.form = data.getParcelableExtra("com.syvora.one23recall.FORM");
				if (this.form == null) {
					finishWithForm();
					return;
				}

				refreshView();
				break;

			case 1002:
				FormItem newItem = data.getParcelableExtra(FormItem.class.getName());
				// Existing items are renumbered 1 to n and written back, then the new item gets
				// n+1; three items become 1, 2, 3 and the new one 4.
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

				openItemList();
				break;

			default:
				break;
			}

			// The label follows the item count after any OK result; cancelled results leave it as
			// it was.
			if (form.getItems().isEmpty()) {
				editItemsButton.setText("Add Item");
			} else {
				editItemsButton.setText("Edit Items");
			}
		}

	}

	@Override
	public void onBackPressed() {
		finishWithForm();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The form extra is required, since refreshView reads it without a null check.
		this.form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
		DebugLog.logVerbose(this.getClass(), "Design Form : " + this.form);

		this.editItemsButton = ((Button) findViewById(R.id.btn_edit_items));
		this.editItemsButton.setOnClickListener(new DesignFormEditItemsClick(this));
		editItemsButton.setText("Edit Items");

		Button doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new DesignFormDoneClick(this));

		refreshView();
	}

}
