/*
 * Click handler that ignores every click. It stores a PhoneItem that onClick never touches.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class PhoneNoOpClickListener implements View.OnClickListener {

	final PhoneItem item;
	
	PhoneNoOpClickListener(PhoneItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// does nothing
	}

}
