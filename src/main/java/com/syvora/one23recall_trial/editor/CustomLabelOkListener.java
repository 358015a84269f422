/*
 * Applies the text typed into the custom label dialog to a phone's label button.
 */
package com.syvora.one23recall_trial.editor;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Phone;

final class CustomLabelOkListener implements DialogInterface.OnClickListener {
		final PhoneListPanel panel;
		private final EditText textField;
		private final Button button;
		
		CustomLabelOkListener(final PhoneListPanel panel, final EditText text, final Button btn) {
			this.panel = panel;
			this.textField = text;
			this.button = btn;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			final String newLabel = this.textField.getText().toString();
			// The button's tag holds its Phone, so the label is updated on both the view and the
			// data object.
			this.button.setText(newLabel);
			((Phone)this.button.getTag()).setLabel(newLabel);
            this.panel.note.getItem().setModified(true);
			dialog.cancel();
			// Refresh runs after the dialog closes so that the rebuilt rows show the new label.
			this.panel.refresh();
		}
	}
