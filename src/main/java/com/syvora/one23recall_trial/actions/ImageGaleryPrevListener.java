package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that delegates to ImageGalery.showPrevImage; the clicked view is ignored.
 */
final class ImageGaleryPrevListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryPrevListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.showPrevImage(owner);
	}

}
