package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.View;

import com.syvora.one23recall_trial.actions.CustomFormHost;

/**
 * Asks the host screen to take a photo for a photo item.
 */
final class PhotoCaptureClickListener implements View.OnClickListener {
    PhotoCaptureClickListener(PhotoItem this_, Context context) {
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
