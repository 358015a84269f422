/*
 * Shows the list of hidden forms from the main menu's More forms button, starting it without
 * waiting for a result.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.view.View;

final class MoreFormsClickListener implements android.view.View.OnClickListener {
	final MainMenuBuilder owner;

	MoreFormsClickListener(MainMenuBuilder owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent i = new Intent(owner.context, ListHiddenForms.class);
		owner.context.startActivity(i);
	}
}
