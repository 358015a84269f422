/*
 * Click handler bound to one Phone and its Button. A click passes the item, the phone and the
 * button to PhoneItem.showTypeChoices.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;
import android.widget.Button;

import com.syvora.one23recall_trial.data.Phone;

final class PhoneButtonClickListener implements View.OnClickListener {
	
	final PhoneItem item;
	private final Phone phone;
	private final Button button;
	
	PhoneButtonClickListener(PhoneItem item, Phone phone, Button button) {
		this.item = item;
		this.phone = phone;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		PhoneItem.showTypeChoices(item, phone, button);
	}
	
}
