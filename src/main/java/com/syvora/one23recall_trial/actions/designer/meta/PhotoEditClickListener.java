package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that opens a PhotoItem's images in the gallery for editing.
 */
final class PhotoEditClickListener implements View.OnClickListener {
    PhotoEditClickListener(PhotoItem this_) {
        item = this_;
    }

	final PhotoItem item;

	@Override
	public final void onClick(View v) {
		PhotoItem.openGallery(item, true);
	}

}
