/*
 * Binds the note editor's address area to the item: a two-line address box, a button whose label
 * depends on whether the box is empty, and, when enabled, a geo-location title bar with a
 * coordinates text. Typing marks the item modified and swaps the button label. refresh() rebuilds
 * the location bar from the item's latitude and longitude, then reloads the address text from the
 * item. A zero latitude is read as no location throughout this class.
 */
package com.syvora.one23recall_trial.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.util.MiscUtils;

public final class AddressField extends NoteField implements TextWatcher {
	/**
	 * Set once at construction; when false, refresh() never sets up the location title bar and the
	 * coordinates view stays hidden.
	 */
	public boolean showCoordinates;
	public TextView coordinatesView;

	public EditText addressLine;
	public Button addressButton;

	public AddressField(QuickNote note, String title, boolean showCoordinates) {
		super(note, title);
		this.showCoordinates = showCoordinates;
		coordinatesView = (TextView)note.findViewById(R.id.gps_coordinates);
		if (this.showCoordinates) coordinatesView.setVisibility(View.VISIBLE);
		else coordinatesView.setVisibility(View.GONE);
		MiscUtils.setupTitleBar(note, R.id.address_title, title, true, null);

		addressLine = (EditText)note.findViewById(R.id.fi_address_line);
		addressLine.addTextChangedListener(this);
		addressLine.setLines(2);

		addressButton = (Button)note.findViewById(R.id.fi_address_btn);
		// The listener holds this field so that a click can reach both the note and the address
		// box.
		addressButton.setOnClickListener(new AddressButtonListener(AddressField.this));        
	}

	/**
	 * True when latitude is non-zero, so a stored point lying exactly on the equator counts as no
	 * location.
	 */
	final boolean hasLocation(){
		return note.getItem().getLatitude() != 0;
	}

	public final String getAddress(){
		return addressLine.getText().toString();
	}

	@Override
	public final void afterTextChanged(Editable s) {
		note.getItem().setModified(true);
		String aText = addressLine.getText().toString();
		if(aText == null || aText.length() == 0){
			addressButton.setText(R.string.btn_say_address_text_label);
		}
		else{
			addressButton.setText(R.string.btn_add_to_address_text_label);
		}
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void refresh() {
		if(showCoordinates){
			View type_view = MiscUtils.setupTitleBar(note, R.id.location_title, "Geo Location", true, new LocationTitleListener(AddressField.this));
			View plus = type_view.findViewById(R.id.title_plus);
			View delete = type_view.findViewById(R.id.title_delete);

			// With a location the delete icon is shown and plus is hidden, and without one the
			// reverse; LocationTitleListener clears the point or starts a lookup to match.
			if(hasLocation()){
				coordinatesView.setVisibility(View.VISIBLE);
				final double lat = note.getItem().getLatitude();
				if(lat != 0.0){
					// Formats both coordinates with default %f precision; latitude 51.5 and
					// longitude -0.12 give "51.500000, -0.120000".
					final String coordinatesLabel = String.format("%1$f, %2$f", note.getItem().getLatitude(), note.getItem().getLongitude());
					coordinatesView.setText(coordinatesLabel);
				}
				else{
					coordinatesView.setVisibility(View.GONE);
				}
				plus.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
			}
			else{
				coordinatesView.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				plus.setVisibility(View.VISIBLE);
			}
		}
		// Overwrites the field with the item's stored address, dropping unsaved edits; the text
		// watcher also fires on this, marking the item modified.
		addressLine.setText(note.getItem().getAddress());
		String aText = addressLine.getText().toString();
		if(aText == null || aText.length() == 0){
			addressButton.setText(R.string.btn_say_address_text_label);
		}
		else{
			addressButton.setText(R.string.btn_add_to_address_text_label);
		}
	}
}
