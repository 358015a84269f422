package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

/**
 * Click handler that shows the photos of a PhotoItem.
 */
final class PhotoShowClickListener implements View.OnClickListener {
    PhotoShowClickListener(PhotoItem this_) {
        item = this_;
    }

	final PhotoItem item;

	@Override
	public final void onClick(View v) {
		PhotoItem.setPhotosShown(item, true);
	}

}
