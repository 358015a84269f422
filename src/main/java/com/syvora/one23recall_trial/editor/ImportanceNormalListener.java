/*
 * Sets the item's importance to 0, marks the item modified and repaints all three buttons through
 * the owning field.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class ImportanceNormalListener implements View.OnClickListener {
	final ImportanceField owner;
	
	ImportanceNormalListener(ImportanceField owner){
		this.owner = owner;
	}
		
	public final void onClick(View v) {
		owner.note.getItem().setModified(true);
		owner.note.getItem().setImportance(0);
		owner.refresh();
	}
}
