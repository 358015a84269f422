/*
 * Shows a saved record's name, picture, phone numbers, email addresses, coordinates and address,
 * and opens other apps to call, text, email, show the record on a map or give directions to it.
 * bindItemContent fills the screen after the superclass has bound the shared memo and name views.
 * onClick and the dialog listeners record the user's choices in pendingAction, addressMode and
 * travelMode. A directions request then depends on a location lookup: findLocation starts a
 * LocationFetcher with this activity as its callback, onLocationResult keeps the latest fix, and
 * onLocationStopped reads all four fields to build the directions URI.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ImageGalery;
import com.syvora.one23recall_trial.dao.EmailDao;
import com.syvora.one23recall_trial.dao.PhoneDao;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.PhoneType;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationCallback;
import com.syvora.one23recall_trial.map.location.LocationFetcher;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ImageUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ViewPerson extends ViewQuickNote implements LocationCallback {

	/**
	 * Codes stored in pendingAction. onLocationStopped opens directions only for
	 * directionsActionCode; mapActionCode is 0, the same as the field's default.
	 */
	public final int mapActionCode = 0;
	public final int directionsActionCode = 1;

	/**
	 * Values for addressMode: coordinatesMode targets the saved latitude and longitude,
	 * addressModeFlag the saved address. The field starts at 0, so coordinates are the default
	 * target.
	 */
	public final int coordinatesMode = 0;
	public final int addressModeFlag = 1;

	public LinearLayout gpsCoordinatesLayout;
	public FrameLayout imageLayout;
	public LinearLayout phoneLayout;
	public LinearLayout emailLayout;

	public Button mapButton;
	public Button directionsButton;

	/**
	 * Shared state written by onClick, the directions dialog and its listener, and the location
	 * callbacks, and read when a map or directions URI is built.
	 */
	public int pendingAction;
	public String travelMode;
	public int addressMode;
	public Location location;

	static void showImageGallery(ViewPerson person) {
		// The whole item travels under the ITEM extra, so the gallery gets its images without
		// another database lookup.
		Intent intent = new Intent(person, ImageGalery.class);
		intent.putExtra("com.syvora.one23recall.ITEM", person.item);
		person.startActivity(intent);
	}

	static void callPhone(ViewPerson person, String number) {
		try {
			// ACTION_VIEW with a tel: URI hands the number to whichever app handles phone links.
			// Any exception, such as no matching activity, is reported in a message dialog instead
			// of ending the activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tel:" + number));
			person.startActivity(intent);
		}
		catch (Exception e) {
			DialogUtils.showMessage(person, "Failed to call :\n" + e.getMessage());
		}
	}

	static void sendSms(ViewPerson person, String number) {
		try {
			// An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the number;
			// failures are shown in a dialog the same way as for calls.
			Uri uri = Uri.parse("smsto:" + number);
			person.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
		}
		catch (Exception e) {
			DialogUtils.showMessage(person, "Failed to send sms :\n" + e.getMessage());
		}
	}

	// Looks up the current location; the result arrives in onLocationResult
	static void findLocation(ViewPerson person) {
		DefaultLocationPolicy options = new DefaultLocationPolicy();
		// The activity implements LocationCallback and is passed as the callback, so the lookup
		// reports back through onLocationResult and onLocationStopped.
		new LocationFetcher(person, person, options, "One minute...").startUpdates();
	}

	static void sendEmail(ViewPerson person, String address) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		// The recipient is written as the item name followed by the address in angle brackets, so
		// the mail app shows a display name, not just the bare address.
		intent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { String.format("%1$s <%2$s>", person.item.getName(), address) });
		// The chooser lets the user pick the mail app each time instead of relying on a default
		// handler.
		person.startActivity(Intent.createChooser(intent, "Send email:"));
	}

	private void openUri(String uri) {
		// Used by both showOnMap and onLocationStopped. The URI is opened with ACTION_VIEW, so any
		// app that handles these map links may take it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}

	final void showOnMap() {
		String uri;
		// addressMode must be set before this call; the map button and its option dialog set it
		// first. Uri.encode escapes spaces and commas in the address, whereas coordinates are
		// joined as plain numbers, e.g. "q=51.5,-0.12".
		if (addressMode == addressModeFlag) {
			// Map saved address
			uri = "http://maps.google.com/maps?q=" + Uri.encode(item.getAddress());
		}
		else {
			// Map saved coordinates
			uri = "http://maps.google.com/maps?q=" + item.getLatitude() + ","
					+ item.getLongitude();
		}
		openUri(uri);
	}

	// This method creates a dialog comprising of:
	// (1) a radio group choosing the destination (saved location or address)
	// (2) a radio group choosing the travel mode
	private void showDirectionsDialog() {
		// Each radio button gets its array index as id, so destination id 0 means saved location
		// and 1 saved address, and travel mode ids 0, 1 and 2 mean Driving, Bicycling and Walking.
		String[] mapOption = { "to saved location", "to saved address" };
		String[] directionMode = { "Driving", "Bicycling", "Walking" };

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.directions_options, null);

		RadioGroup destinationGroup = (RadioGroup) view.findViewById(R.id.directions_option);
		for (int i = 0; i < mapOption.length; i++) {
			RadioButton b = new RadioButton(this);
			b.setId(i);
			b.setText(mapOption[i]);
			destinationGroup.addView(b);
		}
		// Saved location is preselected; the checks below may change this.
		destinationGroup.check(0);

		// A latitude of exactly 0 counts as "no coordinates". With only an address saved, the
		// choice is fixed to address: button 1 is checked and the group hidden, e.g. address "Main
		// St" with latitude 0 gives addressMode 1.
		if (item.getAddress() != null && item.getAddress().length() > 0
				&& item.getLatitude() == 0) {
			addressMode = addressModeFlag;

			destinationGroup.check(1);
			destinationGroup.setVisibility(View.GONE);
		}
		else if ((item.getAddress() == null || item.getAddress().length() == 0)
				&& item.getLatitude() != 0) {
			// With only coordinates saved, coordinates mode is fixed and the group is hidden with
			// button 0 still checked. When both or neither exist, the group stays visible and
			// addressMode is not changed here.
			addressMode = coordinatesMode;

			destinationGroup.setVisibility(View.GONE);
		}

		RadioGroup travelModeGroup = (RadioGroup) view.findViewById(R.id.direction_mode_option);

		for (int i = 0; i < directionMode.length; i++) {
			RadioButton b = new RadioButton(this);
			b.setId(i);
			b.setText(directionMode[i]);
			travelModeGroup.addView(b);
		}
		// Driving is preselected, so pressing OK without a choice gives the driving flag.
		travelModeGroup.check(0);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Directions");
		builder.setView(view);

		AlertDialog dialog = builder.create();
		// BUTTON1 is the positive button. The listener gets both groups and the mode labels so it
		// can read the user's selections when OK is pressed.
		dialog.setButton(AlertDialog.BUTTON1, "OK", new DirectionsDialogOkListener(
				this, destinationGroup, directionMode, travelModeGroup));

		dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_person;
	}

	@Override
	public final void onLocationResult(Location location) {
		// Overwrites any earlier fix, so onLocationStopped uses the latest position received.
		this.location = location;
	}

	@Override
	public final void onLocationStopped(String message) {
		// A stop message of exactly "Cancelled" only shows a toast. Any other message, including
		// null, falls through to the directions check.
		if (message != null && message.equals("Cancelled")) {
			Toast.makeText(this, "Operation cancelled!", Toast.LENGTH_SHORT)
					.show();
		}
		// Without a fix (a timeout that was not retried) there is no start point, so no
		// directions are opened.
		else if (pendingAction == directionsActionCode && location != null) {
			// The start point is the last location received in onLocationResult, formatted with
			// six decimals and a decimal point in any locale, e.g. "51.500000,-0.120000".
			String uri = "http://maps.google.com/maps?saddr="
					+ String.format(Locale.US, "%1$f,%2$f", location.getLatitude(),
							location.getLongitude()) + "&daddr=";
			// addressMode was set by the directions dialog, either preset there or chosen by the
			// user.
			if (addressMode == addressModeFlag) {
				// Navigate to saved address
				uri += Uri.encode(item.getAddress());
			}
			else {
				// Navigate to saved coordinates
				uri += item.getLatitude() + "," + item.getLongitude();
			}

			// Travel mode
			uri += "&dirflg=" + travelMode.substring(0, 1).toLowerCase();

			openUri(uri);
		}
	}

	@Override
	public void bindItemContent() {

		DebugLog.logVerbose(getClass(), "In bindItemContent...");

		// The superclass creates voiceMemoController and fills the name and text note views, so it
		// must run before the voice button is used below.
		super.bindItemContent();

		// The memo title bar appears only when a voice or text note exists.
		if (item.getVoiceNote() != null || item.getTextNote() != null) {
			MiscUtils.setupTitleBar(this, R.id.memo_title, "Memo", true, null);
		}

		if (item.getVoiceNote() == null) {
			voiceMemoController.getButton().setVisibility(View.GONE);
		}

		mapButton = (Button) findViewById(R.id.item_map_btn);
		// This activity is the click listener for both buttons; onClick tells them apart by view
		// id.
		mapButton.setOnClickListener(this);

		directionsButton = (Button) findViewById(R.id.item_directions_btn);
		directionsButton.setOnClickListener(this);

		TextView nameLabel = (TextView) findViewById(R.id.item_name);
		nameLabel.setText(item.getName());

		imageLayout = (FrameLayout) findViewById(R.id.item_image_l);
		ImageView iv = (ImageView) findViewById(R.id.item_image);

		// Without a main image the whole image frame is hidden, not just the picture.
		if (item.getImage() != null) {
			Bitmap bm = ImageUtils.decodeBitmap(item.getImage());
			iv.setImageBitmap(bm);
			imageLayout.setVisibility(View.VISIBLE);
		}
		else {
			imageLayout.setVisibility(View.GONE);
		}

		View moreImages = findViewById(R.id.more_images);
		// If there are additional images associated then display "more" button
		if (!item.getImages().isEmpty()) {
			// The "more" label shows how many extra images there are, and clicking it opens the
			// gallery.
			moreImages.setVisibility(View.VISIBLE);
			((TextView) moreImages).setText("" + item.getImages().size());
			moreImages.setOnClickListener(new ImageGalleryClickListener(this));
		}
		else {
			moreImages.setVisibility(View.GONE);
		}

		// Phones are read from the database on every bind, so numbers changed in the editor appear
		// after returning.
		ArrayList<Phone> phones = PhoneDao.getInstance(this).findByItemId(item.getId());

		if (!phones.isEmpty()) {
			MiscUtils.setupTitleBar(this, R.id.phone_title, "Phones", true, null);
		}

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		phoneLayout = (LinearLayout) findViewById(R.id.item_phone_l);
		// bindItemContent runs again after an edit and after a state restore, so old rows are
		// removed first; without this each bind would add duplicate rows.
		phoneLayout.removeAllViews();

		// i counts the rows added. A divider goes before every row but the first, so none is drawn
		// after the last shown entry, even when entries with no number are skipped.
		int i = 1;
		for (Phone p : phones) {
			// Entries with a null or empty number are skipped and leave no row or divider.
			if (p.getName() != null && p.getName().length() > 0) {
				View phoneView = vi.inflate(R.layout.inc_view_phone, null);
				if (i > 1) {
					TextView divider = new TextView(this);
					divider.setBackgroundResource(R.drawable.darkgrey_gradient);
					divider.setHeight(1);
					phoneLayout.addView(divider);
				}
				phoneLayout.addView(phoneView);

				// Display as "Call <phone label>"
				TextView pl = (TextView) phoneView.findViewById(R.id.fi_phone_type_label);
				// A medication screen labels every phone "Call pharmacy" and ignores the phone's
				// own label.
				if (this instanceof ViewMedication) {
					pl.setText("Call pharmacy");
				}
				else {
					pl.setText("Call " + p.getLabel());
				}
				((TextView) phoneView.findViewById(R.id.fi_phone_no)).setText(p.getName());

				ImageView iCall = (ImageView) phoneView.findViewById(R.id.fi_call_phone);
				ImageView iSMS = (ImageView) phoneView.findViewById(R.id.fi_sms);

				// Hide call and SMS buttons for non-standard phone types
				if (PhoneType.isStandardType(p.getTypeId())) {
					// Only standard phone types get call and SMS actions; for any other type both
					// icons are hidden, so the row only displays the number.
					iCall.setOnClickListener(new PhoneCallClickListener(this, p));
					iSMS.setOnClickListener(new SmsClickListener(this, p));
				}
				else {
					iCall.setVisibility(View.GONE);
					iSMS.setVisibility(View.GONE);
				}

				// Counts only the rows actually added, so the divider test above stays correct
				// when entries are skipped.
				i++;
			}
		}

		emailLayout = (LinearLayout) findViewById(R.id.item_email_l);
		DebugLog.logVerbose(getClass(), "Lay : " + emailLayout);
		// Layouts without an email container skip the whole email section.
		if (emailLayout != null) {
			emailLayout.removeAllViews();

			ArrayList<Email> emails = EmailDao.getInstance(this).findByItemId(item.getId());

			if (!emails.isEmpty()) {
				MiscUtils.setupTitleBar(this, R.id.email_title, "Emails", true, null);
			}

			// Reset so that the first email row, like the first phone row, gets no divider.
			i = 1;
			for (Email e : emails) {
				if (e.getName() != null && e.getName().length() > 0) {
					View emailView = vi.inflate(R.layout.inc_view_email, null);
					if (i > 1) {
						TextView divider = new TextView(this);
						divider.setBackgroundResource(R.drawable.darkgrey_gradient);
						divider.setHeight(1);
						emailLayout.addView(divider);
					}
					emailLayout.addView(emailView);

					// Display as "Email <email label>"
					TextView pl = (TextView) emailView.findViewById(R.id.fi_email_type_label);
					pl.setText("Email " + e.getLabel());

					((TextView) emailView.findViewById(R.id.fi_email_no)).setText(e.getName());

					ImageView iEmail = (ImageView) emailView.findViewById(R.id.fi_email);

					iEmail.setOnClickListener(new EmailClickListener(this, e));

					i++;
				}
			}
		}

		// Hide GPS coordinates layout if latitude zero and address empty
		gpsCoordinatesLayout = (LinearLayout) findViewById(R.id.gps_coordinates_view);
		// The location block is hidden only when there are neither coordinates (latitude exactly
		// 0) nor an address. Otherwise each part below is shown or hidden on its own.
		if (item.getLatitude() == 0
				&& (item.getAddress() == null || item.getAddress().length() <= 0)) {
			gpsCoordinatesLayout.setVisibility(View.GONE);
		}
		else {
			TextView tv = (TextView) findViewById(R.id.gps_coordinates);
			if (item.getLatitude() != 0) {
				MiscUtils.setupTitleBar(this, R.id.location_title, "Geo Location", true, null);

				// This format uses the device locale with six decimals, e.g. "51.500000,
				// -0.120000", whereas the directions URI uses Locale.US.
				tv.setText(String.format("%1$f, %2$f", item.getLatitude(),
						item.getLongitude()));
			}
			else {
				// Hide coordinates
				tv.setVisibility(View.GONE);
			}

			// Hide the address if it is empty
			tv = (TextView) findViewById(R.id.address);
			if (item.getAddress() != null && item.getAddress().length() > 0) {
				// Medication screens title the address "Pharmacy Address"; other screens use
				// "Address".
				if (this instanceof ViewMedication) {
					MiscUtils.setupTitleBar(this, R.id.address_title, "Pharmacy Address", true, null);
				}
				else {
					MiscUtils.setupTitleBar(this, R.id.address_title, "Address", true, null);
				}

				tv.setText(item.getAddress());
			}
			else {
				// Hide address
				tv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the done, delete and edit buttons first. Its switch ignores the
		// map and directions ids, which are handled here.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.item_map_btn:
				// Map option
				pendingAction = mapActionCode;

				// Only when both an address and coordinates exist is the user asked which to map.
				// Radio id 0 is saved location and 1 saved address.
				if (item.getAddress() != null && item.getAddress().length() > 0
						&& item.getLatitude() != 0) {
					// Display options to map to address or coordinates
					String[] mapOption = { "Saved location", "Saved address" };

					LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View menuView = li.inflate(R.layout.show_on_map_options,
							null);

					RadioGroup option = (RadioGroup) menuView
							.findViewById(R.id.map_point_options);
					for (int i = 0; i < mapOption.length; i++) {
						RadioButton b = new RadioButton(this);
						b.setId(i);
						b.setText(mapOption[i]);
						option.addView(b);
					}
					option.check(0);

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Show on map");
					builder.setView(menuView);

					AlertDialog dialog = builder.create();
					// The listener receives the radio group so it can read which target was chosen
					// when OK is pressed.
					dialog.setButton(AlertDialog.BUTTON1, "OK",
							new MapOptionDialogOkListener(this, option));
					dialog.show();
				}
				else {
					// With a single target no dialog is shown: nonzero latitude maps coordinates,
					// and otherwise the address is mapped.
					if (item.getLatitude() != 0) {
						addressMode = coordinatesMode;
						// Resort to mapping coordinates
						showOnMap();
					}
					else {
						addressMode = addressModeFlag;
						// Resort to mapping address
						showOnMap();
					}
				}
				break;
			case R.id.item_directions_btn:
				// Navigation to location option
				pendingAction = directionsActionCode;
				// pendingAction is set before the dialog, so a later onLocationStopped knows to
				// open directions rather than do nothing.
				showDirectionsDialog();
				break;
			default:
				break;
		}
	}
}
