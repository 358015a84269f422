/*
 * Each test starts on a new sample database through CustomForms. It walks the edit screen by
 * clicks and dialog picks, saves, and reads the record back from RecordStore. The view screen is
 * then opened from the list to check the labels and the Intents its buttons start. Location tests
 * drive the shadow LocationManager with simulated GPS fixes and feed addresses through the
 * FedGeocoder shadow.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;

import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Phones, e-mails, address and location: edit, save, view and the outside programs they start. */
@RunWith(RobolectricTestRunner.class)
public class ContactItemsTest {

	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	/**
	 * Clears the sample records first, so the new record becomes row 0 of the list.
	 */
	private EditCustomForm newRecord() {
		deleteSampleRecords(host);
		return openNewRecord(host, 0);
	}

	/**
	 * Idling after the click lets the work the button posts finish before the test reads the
	 * screen.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The rows container is found inside one item's view, because several items share row ids.
	 */
	private static View row(View item, int rows, int index) {
		return ((ViewGroup) item.findViewById(rows)).getChildAt(index);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void phonesAreAddedTypedLabelledAndThenCalledOrTexted() {
		EditCustomForm edit = newRecord();
		// findViewById on the item returns the first matching row. Right after the first add that
		// is the only phone row.
		View phones = field(edit, PHONES);
		phones.findViewById(R.id.title_plus).performClick();
		((EditText) phones.findViewById(R.id.fi_phone_input)).setText("555-0100");
		phones.findViewById(R.id.fi_phone_type_btn).performClick();
		// Type entry 2 is "Mobile", as the view label asserted below shows. Type entry 3 instead
		// opens a dialog for a custom label.
		shadowOf(latestDialog()).clickOnItem(2);
		phones.findViewById(R.id.title_plus).performClick();
		// A new phone row goes on top, so after the second add row 0 holds the newer number.
		View night = row(phones, R.id.fi_phones_l, 0);
		((EditText) night.findViewById(R.id.fi_phone_input)).setText("555-0111");
		night.findViewById(R.id.fi_phone_type_btn).performClick();
		shadowOf(latestDialog()).clickOnItem(3);
		AlertDialog label = latestDialog();
		((EditText) label.findViewById(R.id.fi_edit_text)).setText("Night line");
		click(label, AlertDialog.BUTTON_POSITIVE);

		Record stored = stored(host, save(edit));

		// Stored data keeps the screen order, so the top row, "Night line", is element 0. Each
		// entry is checked as number, type index and label joined by spaces.
		ItemData first = (ItemData) itemOf(stored, 4).getData().get(0), second = (ItemData) itemOf(stored, 4).getData().get(1);
		assertEquals("555-0111 3 Night line", first.getTextData() + " " + first.getIntData() + " " + first.getTextData2());
		assertEquals("555-0100 2 Mobile", second.getTextData() + " " + second.getIntData() + " " + second.getTextData2());
		ViewCustomForm view = openRecord(openList(host), 0);
		// In the view screen, the "Mobile" number sits at child 2 of the phones container and
		// "Night line" at child 0.
		View shown = row(field(view, PHONES), R.id.fi_phones_l, 2);
		assertEquals("Call Mobile", text(shown, R.id.fi_phone_type_label));
		shown.findViewById(R.id.fi_call_phone).performClick();
		Intent call = shadowOf(view).getNextStartedActivity();
		// The call button starts ACTION_CALL with a tel: URI. The SMS button starts ACTION_SENDTO
		// with smsto: for the same number.
		assertEquals(Intent.ACTION_CALL + " tel:555-0100", call.getAction() + " " + call.getData());
		shown.findViewById(R.id.fi_sms).performClick();
		Intent sms = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:555-0100", sms.getAction() + " " + sms.getData());
		assertEquals("Call Night line", text(row(field(view, PHONES), R.id.fi_phones_l, 0), R.id.fi_phone_type_label));
	}

	@Test
	public void aRemovedPhoneIsDeletedFromTheRecord() {
		EditCustomForm edit = editSampleRecord(host);
		// The sample record has two phones. Deleting row 1 leaves the first, and the item's own
		// text then equals that remaining number.
		row(field(edit, PHONES), R.id.fi_phones_l, 1).findViewById(R.id.fi_delete_phone).performClick();

		Record stored = stored(host, save(edit));

		assertEquals(1, itemOf(stored, 4).getData().size());
		assertEquals("555-0142", itemOf(stored, 4).getTextData());
	}

	@Test
	public void eMailsAreAddedLabelledRemovedAndSent() {
		EditCustomForm edit = editSampleRecord(host);
		View emails = field(edit, EMAILS);
		emails.findViewById(R.id.title_plus).performClick();
		View added = row(emails, R.id.fi_emails_l, 0);
		((EditText) added.findViewById(R.id.fi_email_input)).setText("joe@aceplumbing.example.com");
		added.findViewById(R.id.fi_email_type_btn).performClick();
		// For e-mails, type entry 2 already opens the label dialog.
		shadowOf(latestDialog()).clickOnItem(2);
		AlertDialog label = latestDialog();
		((EditText) label.findViewById(R.id.fi_edit_text)).setText("Joe");
		click(label, AlertDialog.BUTTON_POSITIVE);
		// The new row is at 0, so row 1 is the sample's own address, which is deleted and leaves
		// only Joe's.
		row(emails, R.id.fi_emails_l, 1).findViewById(R.id.fi_delete_email).performClick();

		Record stored = stored(host, save(edit));

		RecordItem mails = itemOf(stored, 5);
		assertEquals(1, mails.getData().size());
		ItemData joe = (ItemData) mails.getData().get(0);
		assertEquals("joe@aceplumbing.example.com 2 Joe", joe.getTextData() + " " + joe.getIntData() + " " + joe.getTextData2());
		ViewCustomForm view = openRecord(openList(host), 0);
		View shown = row(field(view, EMAILS), R.id.fi_emails_l, 0);
		assertEquals("Email Joe", text(shown, R.id.fi_email_type_label));
		shown.findViewById(R.id.fi_email).performClick();
		// The e-mail button wraps ACTION_SEND in a chooser, so the real Intent is read from
		// EXTRA_INTENT. The recipient is stored in angle brackets.
		Intent chooser = shadowOf(view).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("<joe@aceplumbing.example.com>", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * An accurate fix stamped with the current time, so it counts as fresh.
	 */
	private static Location fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/**
	 * The provider must be on before the screens ask for location updates.
	 */
	private LocationManager gpsOn() {
		LocationManager lm = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	@Test
	@Config(shadows = FreshDatabase.FedGeocoder.class)
	public void theLocationComesFromAGpsFixAndItsAddressIsLookedUp() {
		Address found = new Address(Locale.US);
		found.setAddressLine(0, "1 Harbour Road");
		found.setAddressLine(1, "Portsmouth");
		// The geocoder shadow returns this list, so the lookup yields the two address lines.
		FreshDatabase.FedGeocoder.answer = Collections.singletonList(found);
		LocationManager lm = gpsOn();
		EditCustomForm edit = newRecord();
		View location = field(edit, LOCATION);
		location.findViewById(R.id.title_plus).performClick();
		// Tapping "+" starts a location request; the simulated fix only reaches the screen after
		// the looper runs.
		shadowOf(lm).simulateLocation(fix(43.071755, -70.762553));
		ShadowLooper.idleMainLooper();
		assertEquals("43.071755, -70.762553", text(location, R.id.gps_coordinates));
		assertEquals(host.getString(R.string.want_to_lookup_address), latestMessage());
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		// The address lines are joined with ", " into the address field.
		assertEquals("1 Harbour Road, Portsmouth", text(location, R.id.fi_address_line));

		Record stored = stored(host, save(edit));

		RecordItem place = itemOf(stored, 6);
		// Latitude is kept as a whole number of millionths, so 43.071755 becomes 43071755.
		// Longitude stays a double.
		assertEquals(43071755L, place.getIntData());
		assertEquals(-70.762553, place.getRealData(), 1e-9);
		assertEquals("1 Harbour Road, Portsmouth", place.getTextData());
		ViewCustomForm view = openRecord(openList(host), 0);
		assertEquals("43.071755, -70.762553", text(field(view, 3), R.id.gps_coordinates));
		assertEquals("1 Harbour Road, Portsmouth", text(field(view, 3), R.id.address));
	}

	@Test
	public void theDeleteIconClearsTheCoordinatesAndKeepsTheAddress() {
		EditCustomForm edit = editSampleRecord(host);
		View location = field(edit, LOCATION);
		// The sample record already has a location, so "+" is hidden and only the delete icon is
		// offered.
		assertEquals(View.GONE, location.findViewById(R.id.title_plus).getVisibility());
		location.findViewById(R.id.title_delete).performClick();
		assertEquals(View.GONE, location.findViewById(R.id.gps_coordinates).getVisibility());

		RecordItem place = itemOf(stored(host, save(edit)), 6);

		// A latitude of 0 marks the coordinates as cleared, while the typed address stays.
		assertEquals(0L, place.getIntData());
		assertEquals("25 Main Street, Springfield", place.getTextData());
	}

	@Test
	@Config(qualifiers = "de")
	public void theMapAndTheDirectionsOpenTheMapsPage() {
		LocationManager lm = gpsOn();
		ViewCustomForm view = openRecord(openList(host), 0);
		View location = field(view, LOCATION);

		location.findViewById(R.id.fi_map_btn).performClick();
		// The map button opens an options dialog, and the map page only starts on its positive
		// button.
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://maps.google.com/maps?q=40.712776,-74.005974", shadowOf(view).getNextStartedActivity().getDataString());

		location.findViewById(R.id.fi_directions_btn).performClick();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		shadowOf(lm).simulateLocation(fix(40.75, -73.99));
		ShadowLooper.idleMainLooper();
		Intent directions = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// Directions wait for a fix of where the phone is. It goes into saddr with six decimals,
		// so 40.75 becomes 40.750000, and dirflg=d is appended.
		assertEquals("http://maps.google.com/maps?saddr=40.750000,-73.990000&daddr=40.712776,-74.005974&dirflg=d",
				directions.getDataString());
	}

	@Test
	public void theMapShowsTheCoordinatesWhenThereIsNoAddress() {
		// With the address emptied, the map query falls back to the stored coordinates.
		EditCustomForm edit = editSampleRecord(host);
		((EditText) field(edit, LOCATION).findViewById(R.id.fi_address_line)).setText("");
		save(edit);
		ViewCustomForm view = openRecord(openList(host), 0);
		field(view, LOCATION).findViewById(R.id.fi_map_btn).performClick();
		assertEquals("http://maps.google.com/maps?q=40.712776,-74.005974", shadowOf(view).getNextStartedActivity().getDataString());
	}

	@Test
	public void directionsWithNoFixBeforeTheTimeoutOpenNothing() {
		gpsOn();
		ViewCustomForm view = openRecord(openList(host), 0);
		// Drains the starts already queued, so the final assertNull sees only what this click
		// starts.
		while (shadowOf(view).getNextStartedActivity() != null)
			;
		field(view, LOCATION).findViewById(R.id.fi_directions_btn).performClick();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);

		// Idling 61 seconds runs past the wait for a fix, so the "can't acquire location" dialog
		// shows.
		ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(host.getString(R.string.cant_acquire_location), latestMessage());
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);

		assertNull(shadowOf(view).getNextStartedActivity());
		assertFalse(view.isFinishing());
	}

	@Test
	public void theAddressDisplayValueJoinsCoordinatesAndAddress() {
		// The sixth form item of form "1" is the location item, whose display value is checked
		// here.
		FormItem place = (FormItem) FormItemStore.getInstance(host).query(new String[] { "1" }).get(5);
		RecordItem both = RecordItem.createForItemMeta(6);
		both.setIntData(40712776);
		both.setRealData(-74.005974);
		both.setTextData("25 Main Street, Springfield, Massachusetts");
		// Coordinates and address are joined with "; ". The long result is cut after 53
		// characters, and "..." is appended.
		assertEquals("40.712776, -74.005974; 25 Main Street, Springfield, M...", place.getDisplayValue(both));
		both.setTextData("");
		assertEquals("40.712776, -74.005974", place.getDisplayValue(both));
		RecordItem addressOnly = RecordItem.createForItemMeta(6);
		addressOnly.setTextData("25 Main Street");
		assertEquals("25 Main Street", place.getDisplayValue(addressOnly));
		RecordItem neither = RecordItem.createForItemMeta(6);
		// With no coordinates, a null or empty address gives a null display value.
		assertNull(place.getDisplayValue(neither));
		neither.setTextData("");
		assertNull(place.getDisplayValue(neither));
	}
}
