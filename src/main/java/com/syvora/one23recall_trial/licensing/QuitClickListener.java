/*
 * Forwards a button click to its Greetings screen, which only finishes the activity.
 */
package com.syvora.one23recall_trial.licensing;

import android.view.View;

final class QuitClickListener implements View.OnClickListener
{
	final Greetings greetings;

	QuitClickListener(Greetings greetings)
	{
		this.greetings = greetings;
	}

	@Override
	public final void onClick(View view) {
        greetings.closeScreen();
    }
}
