/*
 * Removes one phone from the note's item and rebuilds the phone rows.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;
import android.widget.EditText;

import com.syvora.one23recall_trial.data.Phone;

final class PhoneDeleteClickListener implements View.OnClickListener {
		final PhoneListPanel panel;
		private final Phone phone;
		
		PhoneDeleteClickListener(final PhoneListPanel panel, final Phone p) {
			this.panel = panel;
			this.phone = p;
		}

		@Override
		public final void onClick(final View v) {
			// Typed numbers are copied back first, since the rows are rebuilt.
			for (int i = 0; i < this.panel.phoneFields.size(); i++) {
				// Field i is paired with phone i, so phoneFields and the item's phone list must be
				// in the same order, with no more fields than phones.
				this.panel.note.getItem().getPhones().get(i).setName(((EditText) this.panel.phoneFields.get(i)).getText().toString());
			}
			// The phone is removed by its id, not by its position in the list.
			this.panel.note.getItem().removePhone(this.phone.getId());
            this.panel.note.getItem().setModified(true);
			this.panel.refresh();
		}
	}
