package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that delegates to ImageGalery.saveAndFinish; the clicked view is ignored.
 */
final class ImageGaleryDeleteListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryDeleteListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.saveAndFinish(owner);
	}

}
