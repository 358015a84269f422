package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that delegates to ImageGalery.setDefaultImage; the clicked view is ignored.
 */
final class ImageGaleryDefaultImageListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryDefaultImageListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.setDefaultImage(owner);
	}

}
