/*
 * Greetings variant that uses the greetings2 layout and shows the invalid_copy string resource as
 * its message.
 */
package com.syvora.one23recall_trial.licensing;

import com.syvora.one23recall_trial.R;

public class InvalidCopy extends Greetings
{
	@Override
	public final int getLayoutId() {
		return R.layout.greetings2;
	}

	@Override
	public final String getMessage() {
		return getString(R.string.invalid_copy);
	}
}
