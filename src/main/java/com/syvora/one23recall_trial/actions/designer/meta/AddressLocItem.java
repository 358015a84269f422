/*
 * Handles one form field that can hold a geographic point, a street address, or both. It stores
 * them in a RecordItem as latitude in millionths of a degree (intData), longitude as a plain
 * double (realData) and the address text (textData). Property 6 chooses which parts the field
 * uses, and every build, bind, emptiness and map step branches on the resulting mode. The bind
 * methods load latitude, longitude and beanValue from the record, and updateBean writes the
 * current values back. startLocationLookup starts a LocationFetcher that reports each fix to
 * onLocationResult and then calls onLocationStopped, which either opens directions, when
 * pendingAction is 1, or stores the fix as the field's coordinates.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.map.location.AddressResolver;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationCallback;
import com.syvora.one23recall_trial.map.location.LocationFetcher;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.Locale;

/**
 * Registers itself as the text watcher of the address box and as the callback of the
 * LocationFetcher it creates.
 */
public class AddressLocItem extends FormItem implements TextWatcher,
		LocationCallback {

	/*
	 * 0 = use GPS, manual input
	 * 1 = use GPS
	 * 2 - manual address
	 */
	// Display options
	public final int modeBoth = 0;
	/**
	 * These are constant variables, so isEmpty can use them as case labels; address-only mode has
	 * no named constant and is written as 2 throughout.
	 */
	public final int modeGpsOnly = 1;
	
	public final int stateNone = 0;
	public final int stateSet = 1;

	/**
	 * Each fix replaces the last one and nothing here clears it, so it can still hold a fix from
	 * an earlier lookup.
	 */
	public Location location;
	EditText addressLine;
	TextView gpsCoordinates;
	/**
	 * The icons are assigned only in bindEdit, and only when the mode is not 2; toggleLocation and
	 * onLocationStopped change their visibility, so bindEdit must have run first.
	 */
	ImageView plusIcon;
	ImageView deleteIcon;
	private Button addressButton;
	EditText addressTitleEdit;
	/**
	 * A value of 1 makes onLocationStopped open directions instead of storing the fix; bindEdit
	 * resets it to -1.
	 */
	public int pendingAction;
	/**
	 * A value of 1 targets the address text and 0 the coordinates; it is -1 after bindEdit until a
	 * map or directions choice sets it.
	 */
	public int directionsToAddress;
	/**
	 * Only its first letter is used, lower-cased, as the dirflg value, so it must be non-empty
	 * before directions are opened.
	 */
	public String directionsFlag;
	/**
	 * A latitude of 0 stands for no coordinates everywhere in this class.
	 */
	double latitude;
	double longitude;

	/**
	 * Registers properties 1, 7 and 6, which the code reads as location title, address title and
	 * display mode; typeId 5 matches getTypeId.
	 */
	public AddressLocItem() {
		this.props.add(new ItemProperty(1));
		this.props.add(new ItemProperty(7));
		this.props.add(new ItemProperty(6));
		this.typeId = 5;
	}

	// Lets the user pick address or coordinates when both are available
	static void showMapOptions(AddressLocItem item) {
		// The choice dialog appears only in mode 0 with non-empty address text and a nonzero
		// latitude; every other case opens the map directly below.
		if (item.getAddressMode() == 0 && item.beanValue != null
				&& item.beanValue.toString().length() > 0
				&& item.latitude != 0) {
			String[] options = item.context.getResources().getStringArray(
					R.array.show_on_map_options);
			View view = ((LayoutInflater) item.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.show_on_map_options, null);
			RadioGroup pointGroup = (RadioGroup) view
					.findViewById(R.id.map_point_options);
			// Radio ids are the option indices and option 0 is checked, so the OK listener can
			// read the chosen index directly.
			for (int i = 0; i < options.length; i++) {
				RadioButton radioButton = new RadioButton(item.context);
				radioButton.setId(i);
				radioButton.setText(options[i]);
				pointGroup.addView(radioButton);
			}
			pointGroup.check(0);

			AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
			builder.setTitle(R.string.show_on_map);
			builder.setView(view);
			AlertDialog dialog = builder.create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new AddressLocRadioListener(item, pointGroup));
			dialog.show();
			// Returning here skips the direct-open path, so the map opens only after OK.
			return;
		}

		// With nothing to choose, mode 1, and mode 0 with coordinates only, map the coordinates.
		// Every other case maps the address text.
		if (item.getAddressMode() == 1 || item.getAddressMode() == 0 && item.latitude != 0) {
			item.directionsToAddress = 0;
			item.showOnMap();
		} else {
			// This branch covers mode 2 and mode 0 without coordinates, and showOnMap then encodes
			// beanValue, so beanValue must be non-null.
			item.directionsToAddress = 1;
			item.showOnMap();
		}
	}

	/**
	 * Builds a dialog with a target group and a travel-mode group, both with ids equal to their
	 * indices and option 0 checked. AddressChoiceDialogListener receives both groups and the mode
	 * labels when OK is pressed.
	 */
	static void showDirectionsOptions(AddressLocItem item) {
		String[] targets = item.context.getResources().getStringArray(
				R.array.directions_to_options);
		String[] modes = item.context.getResources().getStringArray(
				R.array.directions_mode_options);
		View view = ((LayoutInflater) item.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.directions_options, null);

		RadioGroup targetGroup = (RadioGroup) view
				.findViewById(R.id.directions_option);
		for (int i = 0; i < targets.length; i++) {
			RadioButton radioButton = new RadioButton(item.context);
			radioButton.setId(i);
			radioButton.setText(targets[i]);
			targetGroup.addView(radioButton);
		}
		targetGroup.check(0);

		// When only one target is available, preselect it and hide the choice
		if (item.getAddressMode() != 2
				&& (item.getAddressMode() != 0 || item.latitude != 0)) {
			// Mode 1, or mode 0 with coordinates but no address text, leaves only the coordinates,
			// so the already-checked option 0 stays and the group is hidden; mode 0 with both
			// parts keeps the group visible.
			if (item.getAddressMode() == 1 || item.getAddressMode() == 0
					&& (item.beanValue == null || item.beanValue.toString()
							.length() == 0)) {
				DebugLog.logVerbose(item.getClass(), "Directions to location");
				item.directionsToAddress = 0;
				targetGroup.setVisibility(View.GONE);
			}
		} else {
			// Reached for mode 2 and for mode 0 without coordinates; option 1 is checked to match
			// directionsToAddress being 1.
			DebugLog.logVerbose(item.getClass(), "Directions to address");
			item.directionsToAddress = 1;
			targetGroup.check(1);
			targetGroup.setVisibility(View.GONE);
		}

		RadioGroup modeGroup = (RadioGroup) view
				.findViewById(R.id.direction_mode_option);
		for (int i = 0; i < modes.length; i++) {
			RadioButton radioButton = new RadioButton(item.context);
			radioButton.setId(i);
			radioButton.setText(modes[i]);
			modeGroup.addView(radioButton);
		}
		modeGroup.check(0);

		AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
		builder.setTitle(R.string.directions);
		builder.setView(view);
		AlertDialog dialog = builder.create();
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new AddressChoiceDialogListener(item, targetGroup, modes,
						modeGroup));
		dialog.show();
	}

	// Fetches a location if there is none, otherwise clears it
	static void toggleLocation(AddressLocItem item) {
		if (!item.hasCoordinates()) {
			item.startLocationLookup();
		} else {
			// Clearing sets both values to 0, which hasCoordinates reads as no location, and marks
			// the item dirty; the icons swap back so the next call starts a new lookup.
			item.dirty = true;
			item.latitude = 0;
			item.longitude = 0;
			item.gpsCoordinates.setVisibility(View.GONE);
			item.deleteIcon.setVisibility(View.GONE);
			item.plusIcon.setVisibility(View.VISIBLE);
		}
	}

	private void openUri(String uri) {
		// Passes the URI to any activity that handles ACTION_VIEW, using the context set on this
		// item.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(intent);
	}

	/**
	 * Maps the URI-encoded beanValue when directionsToAddress is 1, otherwise the raw coordinates.
	 * beanValue is the text loaded by the last bind or getDisplayValue call, not what is currently
	 * typed in the box.
	 */
	final void showOnMap() {

		String uri = "http://maps.google.com/maps?q=";

		if (directionsToAddress == 1) {
			uri += Uri.encode(beanValue.toString());
		} else {
			// Doubles are appended in Java's default form, so 51.5 and -0.12 give q=51.5,-0.12.
			uri += latitude + "," + longitude;
		}

		openUri(uri);
	}

	final boolean hasCoordinates() {
		// Only latitude is checked, so a point with latitude exactly 0 counts as having no
		// coordinates whatever the longitude.
		return latitude != 0;
	}

	/**
	 * Returns the index of property 6 within address_field_options. A null or unmatched value
	 * falls back to 0. Code treats 0 as both parts, 1 (modeGpsOnly) as coordinates only, and 2 as
	 * address only.
	 */
	final int getAddressMode() {
		String val = this.findProperty(6)
				.getVal();

		String[] options = context.getResources().getStringArray(
				R.array.address_field_options);
		// The match is exact and case-sensitive, and the array is read again on every call.
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(val)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public final String getDisplayValue(RecordItem record) {

		// Decodes the record the same way the bind methods do, and overwrites this item's
		// latitude, longitude and beanValue as a side effect.
		latitude = record.getIntData() * 1.0 / 1000000;
		longitude = record.getRealData();
		beanValue = record.getTextData();

		String ret = "";
		if (latitude != 0) {
			// %f prints six decimals in the default locale, so 51500000 and -0.12 give "51.500000,
			// -0.120000", and an address adds "; 10 Main Street".
			ret = String.format("%1$f, %2$f", latitude, longitude);
		}

		// If we have both, separate them
		if (record.getTextData() != null && record.getTextData().length() > 0) {
			if (latitude != 0) {
				ret += "; ";
			}
			// The address part is cut to 30 characters. Null or empty text leaves only the
			// coordinates, without the separator.
			ret += abbreviate(record.getTextData(), 30);
		}
		// Null when there is neither, so a record list passes on to the next field.
		if (ret.length() == 0) {
			ret = null;
		}
		return ret;
	}

	@Override
	public final void addNewField(Context context, LinearLayout lv) {
		// Builds the blank input for a new record. Unlike bindEdit, it assigns no plus or delete
		// icons, attaches no text watcher and disables the address box and button.
		super.addNewField(context, lv);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.inc_address_location, null);
		lv.addView(view);

		gpsCoordinates = (TextView) view.findViewById(R.id.gps_coordinates);
		gpsCoordinates.setVisibility(View.GONE);

		// Mode 2 gets no location title bar; other modes get one whose click goes to
		// AddressNoOpClickListener.
		if (this.getAddressMode() != 2) {
			String title = findProperty(1).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.location_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel,
					new AddressNoOpClickListener(this));

		}

		addressLine = (EditText) view.findViewById(R.id.fi_address_line);
		addressButton = (Button) view.findViewById(R.id.fi_address_btn);

		// The address title is labelled in mode 0 even when showLabel is false, so the two parts
		// can be told apart.
		if (this.getAddressMode() != modeGpsOnly) {
			String title = findProperty(7).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.address_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel
					|| this.getAddressMode() == modeBoth, null);

			addressLine.setEnabled(false);

			addressButton.setText(R.string.btn_say_address_text_label);
			addressButton.setEnabled(false);
		} else {
			addressLine.setVisibility(View.GONE);
			addressButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Read-only display: each part and its title appear only when the mode allows that part and
	 * the record has data for it.
	 */
	@Override
	public final void bindView(Context context, LinearLayout lv, Object object) {
		super.bindView(context, lv, object);
		latitude = ((RecordItem) object).getIntData() * 1.0 / 1000000;
		longitude = ((RecordItem) object).getRealData();
		beanValue = ((RecordItem) object).getTextData();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.fi_view_address_location, null);
		lv.addView(view);

		gpsCoordinates = (TextView) view.findViewById(R.id.gps_coordinates);
		if (this.getAddressMode() != 2 && hasCoordinates()) {
			// Do a title here
			String title = findProperty(1).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.location_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel, null);

			gpsCoordinates.setText(String.format("%1$f, %2$f", latitude,
					longitude));
		} else {
			gpsCoordinates.setVisibility(View.GONE);
		}

		// This local TextView hides the addressLine field for the rest of the method.
		TextView addressLine = (TextView) view.findViewById(R.id.address);
		if (this.getAddressMode() != modeGpsOnly && beanValue != null
				&& beanValue.toString().length() > 0) {
			String title = findProperty(7).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.address_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel
					|| this.getAddressMode() == modeBoth, null);

			addressLine.setText(beanValue.toString());
		} else {
			addressLine.setVisibility(View.GONE);
		}

		Button mapBtn = (Button) view.findViewById(R.id.fi_map_btn);
		mapBtn.setOnClickListener(new AddressShowMapClickListener(this));
		Button directionsBtn = (Button) view
				.findViewById(R.id.fi_directions_btn);
		directionsBtn.setOnClickListener(new AddressDirectionsClickListener(this));
		
		boolean coordinateModeOn = this.getAddressMode() != 2 && hasCoordinates();
		boolean displayAddressMode = this.getAddressMode() != modeGpsOnly && beanValue != null
				&& beanValue.toString().length() > 0;	
		
		// The map and directions buttons are hidden only when neither part is shown.
		boolean shown = coordinateModeOn || displayAddressMode;
		
		if (!shown) {
			mapBtn.setVisibility(View.GONE);
			directionsBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onLocationResult(Location location) {
		// Each update replaces the previous one, so onLocationStopped acts on the last fix
		// received.
		this.location = location; // Store it until stop

	}

	@Override
	public final void onLocationStopped(String reason) {
		DebugLog.logVerbose(getClass(), "Location helper stopped : " + reason);

		// Only the exact reason "Cancelled" shows the cancelled toast; any other reason goes on to
		// use the fix.
		if ("Cancelled".equals(reason)) {
			Toast.makeText(context, R.string.operation_cancelled,
					Toast.LENGTH_SHORT).show();
		} else {

			// When pendingAction is 1 the fix is the start of the trip; any other value makes the
			// fix the field's coordinates.
			if (pendingAction == 1) {
				// Without a fix there is no start point, so no directions are opened.
				if (location == null) {
					return;
				}
				// Fetch directions
				String uri = "http://maps.google.com/maps?saddr=";

				// Locale.US keeps a decimal point in the start coordinates whatever the device
				// locale.
				uri += String.format(Locale.US, "%1$f,%2$f", location.getLatitude(),
						location.getLongitude());

				uri += "&daddr=";

				if (directionsToAddress == 1) {
					uri += Uri.encode(beanValue.toString());
				} else {
					uri += latitude + "," + longitude;
				}

				// A directionsFlag of "Walking" gives dirflg=w.
				uri += "&dirflg=" + directionsFlag.substring(0, 1).toLowerCase();

				openUri(uri);
			} else {
				// Without a fix, nothing changes.
				if (location != null) {
					this.dirty = true;
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					this.gpsCoordinates.setVisibility(View.VISIBLE);
					this.gpsCoordinates.setText(String.format("%1$f, %2$f",
							latitude, longitude));

					plusIcon.setVisibility(View.GONE);
					deleteIcon.setVisibility(View.VISIBLE);

					// Modes other than coordinates-only offer to turn the fix into address text;
					// AddressLookupDialogListener handles the answer.
					if (this.getAddressMode() != modeGpsOnly) {
						DialogUtils
								.showYesNoDialog(
										context,
										R.string.want_to_lookup_address,
										new AddressLookupDialogListener(this));
					}
				}
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		this.dirty = true;
		// Button state
		String text = addressLine.getText().toString();

		if (text != null && text.length() != 0) {
			addressButton.setText(R.string.btn_add_to_address_text_label);

		} else {
			addressButton.setText(R.string.btn_say_address_text_label);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void lookupAddress() {

		Address address = AddressResolver.lookupAddress(context,
				this.location);

		if (address == null) {
			DialogUtils.showMessage(context,
					R.string.cant_lookup_address_from_loc);
		} else {

			String addressText = address.getAddressLine(0);
			if (address.getAddressLine(1) != null) {
				addressText += ", " + address.getAddressLine(1);
			}

			DebugLog.logVerbose(getClass(), "Returning address : " + address);

			// Setting the text fires afterTextChanged, which marks the item dirty.
			addressLine.setText(addressText);
		}
	}

	@Override
	public final void addPropertyFields(Context context, LinearLayout lv) {
		// Builds the designer's property editor: location title (property 1), address title
		// (property 7), each with a voice button, and a radio group for the mode (property 6).
		// Items whose id is not above 0 get the default titles.
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fip_edit_address_loc_props, null);
		lv.addView(v);

		MiscUtils.setupTitleBar((Activity) context, R.id.location_title,
				"Location title", false, null);
		titleEdit = (EditText) v.findViewById(R.id.fip_edit_property_title);
		String labelTitle = id > 0 ? findProperty(1).getVal()
				: "Geo Location";
		titleEdit.setText(labelTitle);
		titleEdit.setHint("Location Title");

		ImageButton voiceBtn = (ImageButton) v.findViewById(R.id.fi_voice_btn);
		voiceBtn.setOnClickListener(new LocationTitleVoiceClickListener(this,
				context));

		MiscUtils.setupTitleBar((Activity) context, R.id.address_title,
				"Address title", true, null);

		this.addressTitleEdit = (EditText) v
				.findViewById(R.id.fip_edit_property_title2);
		String addressTitle = id > 0 ? findProperty(
				7).getVal() : "Address";
		this.addressTitleEdit.setText(addressTitle);
		this.addressTitleEdit.setHint("Address Title");

		ImageButton addressVoiceBtn = (ImageButton) v.findViewById(R.id.fi_voice_btn2);
		addressVoiceBtn.setOnClickListener(new AddressTitleVoiceClickListener(this, context));

		// Address fields
		MiscUtils.setupTitleBar((Activity) context, R.id.style_title,
				"Display options", true, null);

		RadioGroup addressSelectionGroup = (RadioGroup) v
				.findViewById(R.id.fip_address_options);

		String prop = this.findProperty(6)
				.getVal();

		String[] options = context.getResources().getStringArray(
				R.array.address_field_options);

		// A null mode checks the first option, which matches the fallback of 0 in getAddressMode.
		if (prop == null) {
			prop = options[0];
		}

		DebugLog.logVerbose(getClass(), "Selected : " + prop);
		for (int i = 0; i < options.length; i++) {
			RadioButton radioButton = new RadioButton(context);

			String hint = options[i];
			radioButton.setOnClickListener(new AddressDisplayOptionClickListener(this,
					hint));

			radioButton.setText(options[i]);
			// Radio ids equal the option index, the same index that getAddressMode returns.
			radioButton.setId(i);
			addressSelectionGroup.addView(radioButton);

			if (options[i].equals(prop)) {
				// Set this active
				DebugLog.logVerbose(getClass(), "Checking " + i);
				addressSelectionGroup.check(i);
			}

		}

	}

	@Override
	public final void bindEdit(Context context, LinearLayout lv, Object object) {
		super.bindEdit(context, lv, object);
		// The reset makes a later location stop store the fix instead of opening directions, and
		// leaves no map target chosen.
		pendingAction = -1;
		directionsToAddress = -1;

		latitude = ((RecordItem) object).getIntData() * 1.0 / 1000000;
		longitude = ((RecordItem) object).getRealData();
		beanValue = ((RecordItem) object).getTextData();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.inc_address_location, null);
		lv.addView(view);

		gpsCoordinates = (TextView) view.findViewById(R.id.gps_coordinates);
		if (this.getAddressMode() != 2) {
			String title = findProperty(1).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.location_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel,
					new AddressLocationToggleClickListener(this));

			// The icons come from this title view, so they exist only in modes other than 2.
			plusIcon = (ImageView) titleView.findViewById(R.id.title_plus);
			deleteIcon = (ImageView) titleView.findViewById(R.id.title_delete);
			// The plus icon shows when there are no coordinates and the delete icon when there
			// are, matching the states toggleLocation switches between.
			if (hasCoordinates()) {
				gpsCoordinates.setVisibility(View.VISIBLE);
				gpsCoordinates.setText(String.format("%1$f, %2$f", latitude,
						longitude));

				plusIcon.setVisibility(View.GONE);
				deleteIcon.setVisibility(View.VISIBLE);
			} else {
				gpsCoordinates.setVisibility(View.GONE);

				deleteIcon.setVisibility(View.GONE);
				plusIcon.setVisibility(View.VISIBLE);
			}

		} else {
			gpsCoordinates.setVisibility(View.GONE);
		}

		addressLine = (EditText) view.findViewById(R.id.fi_address_line);

		// Caps the address text at 400 characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(400);
		addressLine.setFilters(FilterArray);

		addressButton = (Button) view.findViewById(R.id.fi_address_btn);
		if (this.getAddressMode() != modeGpsOnly) {
			String title = findProperty(7).getVal();

			FrameLayout titleBar = (FrameLayout) view
					.findViewById(R.id.address_title);

			View titleView = inflater.inflate(R.layout.fi_title, null);
			titleBar.addView(titleView);
			MiscUtils.setupTitleBar(titleBar, title, this.showLabel
					|| this.getAddressMode() == modeBoth, null);

			// Only a non-null stored address is filled in; mode 1 leaves the hidden box unfilled.
			if (beanValue != null) {
				addressLine.setText(beanValue.toString());
			}

			addressButton.setText(R.string.btn_say_address_text_label);
			addressButton.setOnClickListener(new AddressCommaInsertClickListener(
					this, context));
		} else {
			addressLine.setVisibility(View.GONE);
			addressButton.setVisibility(View.GONE);
		}
		// Added after the stored address is shown, so only the user's typing marks the item dirty.
		addressLine.addTextChangedListener(this);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final boolean isEmpty() {
		boolean isEmpty = false;

		switch (this.getAddressMode()) {
		case modeBoth:
			// In mode 0, the first line sets the result to true when there are no coordinates, and
			// the second keeps it true only if the text is also empty, so the field is empty only
			// when both parts are missing.
			String current = addressLine.getText().toString();
			isEmpty |= !hasCoordinates();
			isEmpty &= current == null || current.length() == 0;
			break;
		case modeGpsOnly:
			isEmpty |= !hasCoordinates();
			break;
		case 2:
			current = addressLine.getText().toString();
			isEmpty = current == null || current.length() == 0;
			break;
		// Any other mode index counts as empty.
		default:
			isEmpty = true;
		}
		return isEmpty;
	}

	public final void startLocationLookup() {
		// Starts a fetch with this item as the callback; results come back through
		// onLocationResult and onLocationStopped, and pendingAction decides what the stop does.
		DefaultLocationPolicy policy = new DefaultLocationPolicy();

		String message = context.getResources()
				.getString(R.string.one_minute);

		LocationFetcher locationFetcher = new LocationFetcher(context, this,
				policy, message);

		locationFetcher.startUpdates();
	}

	@Override
	public final int getTypeId() {
		return 5;
	}

	@Override
	public final Object updateBean() {
		// Latitude is scaled to millionths of a degree and rounded, so 51.5074 becomes 51507400,
		// the inverse of the bind methods' division; longitude is stored unscaled. The text is
		// read from the address box even in mode 1, where the box is hidden and bindEdit leaves it
		// unfilled.
		DebugLog.logVerbose(getClass(), "Lat = " + latitude);
		double bigNumber = latitude * 1000000;
		DebugLog.logVerbose(getClass(), "Double = " + bigNumber);
		long intPart = Math.round(bigNumber);
		DebugLog.logVerbose(getClass(), "Long = " + intPart);
		((RecordItem) bean).setIntData(intPart);
		((RecordItem) bean).setRealData(longitude);
		((RecordItem) bean).setTextData(addressLine.getText()
				.toString());
		return this.bean;
	}

	@Override
	public String toString() {
		return "AddressLocItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}

}
