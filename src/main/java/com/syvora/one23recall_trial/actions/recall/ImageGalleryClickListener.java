package com.syvora.one23recall_trial.actions.recall;

import android.view.View;

final class ImageGalleryClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View view) {

		// Any click on the attached view opens the shown person's image gallery.
		ViewPerson.showImageGallery(person);
	}

	ImageGalleryClickListener(final ViewPerson person) {

		super();
		this.person = person;
	}

	final ViewPerson person;
}
