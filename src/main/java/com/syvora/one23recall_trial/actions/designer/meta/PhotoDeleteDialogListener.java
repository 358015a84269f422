/*
 * Dialog button handler that calls PhotoItem.deleteCurrentImage for its item; which is ignored, so
 * any button wired to it runs that call.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;

final class PhotoDeleteDialogListener implements DialogInterface.OnClickListener {
    PhotoDeleteDialogListener(PhotoItem this_) {
        item = this_;
    }

	final PhotoItem item;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PhotoItem.deleteCurrentImage(item);
	}

}
