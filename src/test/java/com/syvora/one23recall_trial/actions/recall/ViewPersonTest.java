/*
 * Covers the person and place view screens. The open helper saves a record, reloads it, and
 * launches the requested ViewPerson subclass with tag, category and item extras. The other helpers
 * read the next started intent, confirm a radio choice in the latest dialog, or enable the shadow
 * GPS provider. The tests check that phones dial and text, that the fax row hides those buttons,
 * that email goes through a chooser, and that places build map and route URLs from an address or
 * from coordinates, including the case where no fix arrives.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Phone;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewPersonTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
	}

	/** Opens the view screen for a stored record as ListPeople / ListPlaces do on a tap. */
	static <T extends ViewPerson> T open(Class<T> cls, Item stored) {
		Context c = RuntimeEnvironment.getApplication();
		// Reloading by the returned id makes the intent carry the record as stored, with the tag
		// and category ids it was saved with.
		long id = ItemDao.getInstance(c).saveItem(stored);
		Item item = ItemDao.getInstance(c).loadItem(id);
		Intent intent = new Intent(c, cls)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(c).getTagById(item.getTagId()))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(c).findCategory(item.getCategory()))
				.putExtra("com.syvora.one23recall.ITEM", item);
		// setup runs the activity through create, start and resume, so its views are populated on
		// return.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Has both an address and coordinates, which makes the map button ask which one to use.
	 */
	static Item place() {
		Item item = new Item(2, 8);
		item.setName("City Museum");
		item.setAddress("1000 Fifth Avenue, New York");
		item.setLatitude(40.779437);
		item.setLongitude(-73.963244);
		return item;
	}

	/**
	 * Takes the next started intent off the shadow's queue, or returns null when nothing was
	 * started.
	 */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Selects the radio id in the group, confirms the latest dialog, and idles so the resulting
	 * start is queued.
	 */
	static void ok(RadioGroup group, int id) {
		group.check(id);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The GPS provider is switched on so the directions flow waits for a fix.
	 */
	static LocationManager gps(Activity a) {
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	@Test
	public void aPersonsPhonesCallAndTextAndItsEmailsOpenTheMailChooser() {
		Item person = new Item(1, 1);
		person.setName("Ann Lee");
		Phone mobile = person.addPhone();
		mobile.setName("555-0101");
		mobile.setTypeId(2);
		mobile.setLabel("Mobile");
		Phone fax = new Phone(-2, 0, 4, "555-0109", "Home Fax");
		// The fax is added as a second phone. Its row is found at child 2.
		person.getPhones().add(fax);
		person.addEmail().setName("ann@example.com");
		ViewPerson view = open(ViewPerson.class, person);

		ViewGroup phones = view.findViewById(R.id.item_phone_l);
		View first = phones.getChildAt(0);
		first.findViewById(R.id.fi_call_phone).performClick();
		Intent call = started(view);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		// The number goes into the tel URI exactly as stored.
		assertEquals("tel:555-0101", call.getDataString());
		first.findViewById(R.id.fi_sms).performClick();
		Intent sms = started(view);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:555-0101", sms.getDataString());
		View faxRow = phones.getChildAt(2);
		// Neither calling nor texting is offered for the fax row.
		assertEquals(View.GONE, faxRow.findViewById(R.id.fi_call_phone).getVisibility());
		assertEquals(View.GONE, faxRow.findViewById(R.id.fi_sms).getVisibility());

		((ViewGroup) view.findViewById(R.id.item_email_l)).getChildAt(0).findViewById(R.id.fi_email).performClick();
		Intent chooser = started(view);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The recipient is formatted as the person's name followed by the address in angle
		// brackets.
		assertEquals("Ann Lee <ann@example.com>", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aPlaceWithBothAddressAndLocationOffersTheChoiceOnTheMapAndRoutesFromTheGpsFix() {
		ViewPlace view = open(ViewPlace.class, place());
		// The coordinates are shown as latitude, comma, longitude.
		assertEquals("40.779437, -73.963244", ((TextView) view.findViewById(R.id.gps_coordinates)).getText().toString());
		assertEquals("1000 Fifth Avenue, New York", ((TextView) view.findViewById(R.id.address)).getText().toString());

		view.findViewById(R.id.item_map_btn).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Option 1 maps the address, which is percent-encoded in the query: spaces become %20 and
		// the comma becomes %2C.
		ok((RadioGroup) choice.findViewById(R.id.map_point_options), 1);
		assertEquals("http://maps.google.com/maps?q=1000%20Fifth%20Avenue%2C%20New%20York",
				uri(started(view)));
		view.findViewById(R.id.item_map_btn).performClick();
		ok((RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.map_point_options), 0);
		// Option 0 maps the raw coordinates instead.
		assertEquals("http://maps.google.com/maps?q=40.779437,-73.963244", uri(started(view)));

		LocationManager lm = gps(view);
		Locale.setDefault(Locale.GERMANY);   // a decimal comma here; the route still takes points
		view.findViewById(R.id.item_directions_btn).performClick();
		AlertDialog directions = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) directions.findViewById(R.id.directions_option)).check(1);
		// The route takes the destination from the address. Mode option 2 appears as dirflg=w in
		// the URL.
		ok((RadioGroup) directions.findViewById(R.id.direction_mode_option), 2);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.75);
		fix.setLongitude(-73.99);
		fix.setAccuracy(30);
		// The route URL is built only once the simulated fix is delivered.
		shadowOf(lm).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		// The start point has six decimals with dots, even under the German default locale.
		assertEquals("http://maps.google.com/maps?saddr=40.750000,-73.990000"
				+ "&daddr=1000%20Fifth%20Avenue%2C%20New%20York&dirflg=w", uri(started(view)));
	}

	/**
	 * Asserts a view intent before returning its data string, so every URL check also checks the
	 * action.
	 */
	private static String uri(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void aPlaceWithOnlyALocationIsMappedAtOnceAndDirectionsWithoutAFixOpenNothing() {
		Item item = place();
		// With no address there is nothing to choose between, so the map opens directly.
		item.setAddress(null);
		ViewPlace view = open(ViewPlace.class, item);
		view.findViewById(R.id.item_map_btn).performClick();
		assertEquals("http://maps.google.com/maps?q=40.779437,-73.963244", uri(started(view)));

		gps(view);
		view.findViewById(R.id.item_directions_btn).performClick();
		AlertDialog directions = ShadowAlertDialog.getLatestAlertDialog();
		// The destination choice is hidden because only coordinates exist.
		assertEquals(View.GONE, directions.findViewById(R.id.directions_option).getVisibility());
		ok((RadioGroup) directions.findViewById(R.id.direction_mode_option), 0);
		// No fix is ever simulated. Advancing just over a minute lets the screen give up and ask
		// whether to retry.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(view.getString(R.string.cant_acquire_location), shadowOf(retry).getMessage().toString());
		// Declining the retry starts no map intent and leaves the screen open.
		retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(started(view));
		assertTrue(!view.isFinishing());
	}
}
