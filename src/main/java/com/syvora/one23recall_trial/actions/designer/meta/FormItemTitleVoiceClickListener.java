package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.FieldValidator;

/**
 * The context must implement FieldValidator; clicking validates the item's title field with code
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
		((FieldValidator)context).validate(1105, item.titleEdit, null);
	}
}
