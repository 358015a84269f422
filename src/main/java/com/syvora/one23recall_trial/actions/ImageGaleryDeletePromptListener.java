package com.syvora.one23recall_trial.actions;

import android.view.View;

/**
 * Click handler that delegates to ImageGalery.confirmDelete; the clicked view is ignored.
 */
final class ImageGaleryDeletePromptListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryDeletePromptListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageGalery.confirmDelete(owner);
	}

}
