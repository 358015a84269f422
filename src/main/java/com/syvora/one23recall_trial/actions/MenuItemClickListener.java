/*
 * Opens the chosen menu entry for browsing records, passing newRecord false to onFormChosen, so
 * the tag picker may offer the all-categories entry first.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;

final class MenuItemClickListener implements android.view.View.OnClickListener {
	final MainMenuBuilder owner;
	private final ItemValueSource form;

	MenuItemClickListener(MainMenuBuilder owner, ItemValueSource value) {
		this.owner = owner;
		form = value;
	}

	public final void onClick(View v) {
		ActivityLauncher.onFormChosen(owner.context, form, false);
	}
}
