/*
 * Opens today's task list through ActivityLauncher.showTasks; the builder's context must be an
 * Activity.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.view.View;

final class TodoTodayClickListener implements View.OnClickListener {
	final MainMenuBuilder owner;

	TodoTodayClickListener(MainMenuBuilder owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		ActivityLauncher.showTasks((Activity) owner.context);
	}
}
