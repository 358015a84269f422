/*
 * Starts a new record for the menu entry beside which this add icon sits, passing newRecord true
 * so the tag picker offers a new-category button.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;

final class AddMenuItemClickListener implements
		android.view.View.OnClickListener {
	final MainMenuBuilder owner;
	private final ItemValueSource form;

	AddMenuItemClickListener(MainMenuBuilder owner, ItemValueSource value) {
		this.owner = owner;
		form = value;
	}

	public final void onClick(View v) {
		ActivityLauncher.onFormChosen(owner.context, form, true);
	}
}
