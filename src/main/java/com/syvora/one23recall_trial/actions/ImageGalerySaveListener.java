package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that delegates to ImageGalery.saveAndFinish; the clicked view is ignored.
 */
final class ImageGalerySaveListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGalerySaveListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.saveAndFinish(owner);
	}

}
