package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.VoiceInputHost;

/**
 * The context must implement VoiceInputHost; clicking fills the item's title field by voice with code
 * 1105.
 */
final class FormItemTitleVoiceClickListener implements View.OnClickListener {
	
	final FormItem item;
	private final Context context;
	
	FormItemTitleVoiceClickListener(FormItem item, Context context) {
		this.item = item;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		((VoiceInputHost)context).startVoiceInput(1105, item.titleEdit, null);
	}
}
