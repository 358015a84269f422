/*
 * Click listener that does not change images itself but passes its PhotoItem to
 * PhotoItem.confirmDelete.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.view.View;

final class PhotoClearClickListener implements View.OnClickListener {
    PhotoClearClickListener(PhotoItem this_) {
        item = this_;
    }

	final PhotoItem item;

	@Override
	public final void onClick(View v) {
		PhotoItem.confirmDelete(item);
	}

}
