/*
 * Opens the search screen from the header search button, which bindHeaderButtons binds regardless
 * of any config flag.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {
	final MainMenuBuilder owner;

	SearchClickListener(MainMenuBuilder owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent i = new Intent(owner.context, Search.class);
		((Activity) owner.context).startActivity(i);
	}
}
