/*
 * Applies the phone type picked from the type list to a phone and rebuilds the panel. which is
 * used both as the type id and as the key into PhoneType.getTypeMap. For type 3, it also opens a
 * second dialog where the user can type a custom label, and that label is applied later by
 * CustomLabelOkListener.
 */
package com.syvora.one23recall_trial.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.PhoneType;

final class PhoneTypeSelectListener implements DialogInterface.OnClickListener {
		final PhoneListPanel panel;
		private final Phone phone;
		private final Button button;
		
		PhoneTypeSelectListener(final PhoneListPanel panel, final Phone phone, final Button button) {
			this.panel = panel;
			this.phone = phone;
			this.button = button;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			this.phone.setTypeId(which);
			// The type's name becomes the label at once. It is also the starting text of the
			// custom label field.
			this.phone.setLabel(PhoneType.getTypeMap().get(which).getName());
			// Type 3 lets the user enter a custom label
			if (which == 3) {
				final LayoutInflater inflater = (LayoutInflater)panel.note.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View view = inflater.inflate(R.layout.fi_edit_button_label, null);
				final EditText labelField = (EditText)view.findViewById(R.id.fi_edit_text);
				labelField.setText(this.phone.getLabel());
				final AlertDialog.Builder b = new AlertDialog.Builder(panel.note);
				b.setTitle(R.string.custom_label_name);
				b.setView(view);
				final AlertDialog dlg = b.create();
				dlg.setButton(AlertDialog.BUTTON_POSITIVE, panel.note.getResources().getString(R.string.btn_done_label), new CustomLabelOkListener(panel, labelField, this.button));
				dlg.setButton(AlertDialog.BUTTON_NEGATIVE, panel.note.getResources().getString(R.string.btn_cancel_label), new CustomLabelCancelListener(panel));
				// show does not block, so the refresh and cancel below run straight away. If the
				// custom dialog is cancelled, type 3 is kept with its default name as the label.
				dlg.show();
			}
            this.panel.note.getItem().setModified(true);
			this.panel.refresh();
			dialog.cancel();
		}
	}
