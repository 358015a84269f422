package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.CustomFormHost;

/**
 * Reports a photo item change to the host screen.
 */
final class PhotoContextClickListener implements View.OnClickListener {
    PhotoContextClickListener(PhotoItem this_, Context context) {
        item = this_;
        this.context = context;
    }

	final PhotoItem item;
	private final Context context;

	@Override
	public final void onClick(View v) {
		((CustomFormHost) context).takePhoto(item);
	}
}
