package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that shows the next image via ImageGalery.showNextImage.
 */
final class ImageGaleryNextListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryNextListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.showNextImage(owner);
	}

}
