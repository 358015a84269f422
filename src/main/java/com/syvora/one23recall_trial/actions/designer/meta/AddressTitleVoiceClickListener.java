package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.VoiceInputHost;

/**
 * Click handler that sends the address title field to the host's voice input.
 */
final class AddressTitleVoiceClickListener implements View.OnClickListener {
    AddressTitleVoiceClickListener(AddressLocItem this_, Context context) {
        item = this_;
        this.context = context;
    }

	final AddressLocItem item;
	private final Context context;
	@Override
	public final void onClick(View v) {
		((VoiceInputHost) context)
			.startVoiceInput(1105,
					item.addressTitleEdit, null);
	}

}
