/*
 * Toggles the location from the title bar: with no location it starts a lookup on the note, which
 * must be a Place, and with one it zeros latitude and longitude.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.actions.capture.Place;

final class LocationTitleListener implements View.OnClickListener {
	final AddressField owner;
	
	LocationTitleListener(AddressField owner){
		this.owner = owner;
	}

	public final void onClick(View vv) {
		if(!owner.hasLocation()){
			((Place) owner.note).startLocationLookup();
		}
		else{
			owner.note.getItem().setLatitude(0);
			owner.note.getItem().setLongitude(0);
			// The typed address is saved first, because refresh() reloads the box from the item.
			owner.note.getItem().setAddress(owner.getAddress());
			owner.refresh();
		}
	}
}
