/*
 * Click handler that finishes the owning ImageGalery screen; the clicked view is ignored.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class ImageGaleryCloseListener implements View.OnClickListener {

	final ImageGalery owner;

	ImageGaleryCloseListener(ImageGalery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
