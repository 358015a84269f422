package com.syvora.one23recall_trial.actions;

import android.content.DialogInterface;

/**
 * Dialog button handler that delegates to ImageGalery.deleteCurrentImage; which button is ignored.
 */
final class ImageGaleryConfirmListener implements DialogInterface.OnClickListener {

	final ImageGalery owner;

	ImageGaleryConfirmListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ImageGalery.deleteCurrentImage(owner);
	}

}
