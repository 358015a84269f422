/*
 * Click handler for a section header's plus icon that opens the new-tag editor on the ListTags
 * screen for the section caption it was built with.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class ListTagsSectionClickListener implements View.OnClickListener {

	final ListTagsSectionAdapter outer;
	private final String section;
	
	ListTagsSectionClickListener(ListTagsSectionAdapter outer, String section) {
		this.outer = outer;
		this.section = section;
	}
	
	@Override
	public void onClick(View v) {
		ListTags.openNewTagEditor(outer.tags, section);
	}
}
