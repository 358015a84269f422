/*
 * Shows the list of phone types for one phone row.
 */
package com.syvora.one23recall_trial.editor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.PhoneType;

final class PhoneTypeClickListener implements View.OnClickListener {
		final PhoneListPanel panel;
		private final Phone phone;
		private final Button button;
		
		PhoneTypeClickListener(final PhoneListPanel panel, final Phone p, final Button btn) {
			this.panel = panel;
			this.phone = p;
			this.button = btn;
		}
		
		@Override
		public final void onClick(final View v) {
			// The keyboard is hidden first so that it does not stay over the type dialog.
			this.panel.hideKeyboard();
			// Typed numbers are copied back first, since the type choice rebuilds the rows.
			for (int i = 0; i < this.panel.phoneFields.size(); i++) {
				this.panel.note.getItem().getPhones().get(i).setName(((EditText) this.panel.phoneFields.get(i)).getText().toString());
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.note);
			// The position the user picks in this list reaches PhoneTypeSelectListener as which,
			// so the order of the names decides the type id.
			builder.setItems(PhoneType.getTypeNames(), new PhoneTypeSelectListener(this.panel, phone, button));
			builder.create().show();
		}
	}
