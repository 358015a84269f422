/*
 * Forwards a button click to its Greetings screen, which opens this package's store page and then
 * closes itself.
 */
package com.syvora.one23recall_trial.licensing;

import android.view.View;

final class BuyClickListener implements View.OnClickListener
{
	final Greetings greetings;

	BuyClickListener(Greetings greetings)
	{
		this.greetings = greetings;
	}

	@Override
	public final void onClick(View view) {
		greetings.openStorePage();
    }
}
