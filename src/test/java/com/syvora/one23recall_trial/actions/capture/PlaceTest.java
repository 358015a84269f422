/*
 * Exercises the Person and Place capture screens end to end under Robolectric. Shared helpers open
 * a screen the way the home menu's plus or the view screen's Edit does, and fill rows and dialogs;
 * save() then clicks Save and reloads the stored item, so assertions see what the DAO kept. A
 * geocoder shadow returns whatever list a test puts in FedGeocoder.answer, and a media provider is
 * registered under the MediaStore authority. Tests on new records first empty the category, while
 * the stored-place tests edit one record made by storedPlace().
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Phone;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = FreshDatabase.FedGeocoder.class)
public class PlaceTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// An empty list by default makes any address lookup find nothing unless a test supplies
		// addresses.
		FreshDatabase.FedGeocoder.answer = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registers FreshDatabase.MediaScanner for the MediaStore authority, so content resolver
		// calls on MediaStore URIs in this process go to it.
		Robolectric.setupContentProvider(FreshDatabase.MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** A stored place (test data), as a user saved it before. */
	static long storedPlace() {
		// Name, address and coordinates are all set before saving; saveItem's return value is the
		// id the edit tests reopen.
		Item item = new Item(2, 8);
		item.setName("City Museum");
		item.setAddress("1000 Fifth Avenue, New York");
		item.setLatitude(40.779437);
		item.setLongitude(-73.963244);
		return ItemDao.getInstance(RuntimeEnvironment.getApplication()).saveItem(item);
	}

	/** The trial rule refuses a new record in a category that holds records: delete the samples first. */
	public static void clearCategory(long category) {
		ItemDao dao = ItemDao.getInstance(RuntimeEnvironment.getApplication());
		for (Object o : dao.findByCategory(category, null))
			dao.delete(((Item) o).getId());
	}

	/** The home menu's "+" for an entry: the tag picker, its first tag, then the capture screen. */
	public static <T extends Activity> T startNew(Class<T> cls, long entry) {
		// A bare Activity acts as the home screen; onFormChosen shows the tag picker, and clicking
		// row 0 starts the capture screen for result.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.onFormChosen(home, MenuEntryFactory.create(entry), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
		// A failure here means the menu entry maps to a different screen class than the caller
		// asked for.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void clickPlus(Activity a, int titleId) {
		// Looking title_plus up inside the given title view picks that section's plus rather than
		// the first one in the screen.
		a.findViewById(titleId).findViewById(R.id.title_plus).performClick();
	}

	static ViewGroup row(Activity a, int listId, int index) {
		// As the tests use them, a phone or email row has the type button at child 0, the text
		// field at child 1 and the delete control at child 2.
		return (ViewGroup) ((ViewGroup) a.findViewById(listId)).getChildAt(index);
	}

	static EditText field(Activity a, int listId, int index) {
		return (EditText) row(a, listId, index).getChildAt(1);
	}

	static void pickFromList(int position) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
	}

	static void clickButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog was shown or the latest one was dismissed, so a stale
		// message from an earlier dialog is not read as the current one.
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	public static Item save(QuickNote note) {
		note.findViewById(R.id.save_btn).performClick();
		// Idling runs whatever the save left on the main looper before the finishing and result
		// checks below.
		ShadowLooper.idleMainLooper();
		assertTrue(note.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
		// The returned parcel is used only for its id; reloading through the DAO checks what was
		// actually stored.
		Item saved = shadowOf(note).getResultIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		return ItemDao.getInstance(note).loadItem(saved.getId());
	}

	/** The camera writes its picture to the file the intent names, then answers RESULT_OK. */
	public static void takePhoto(Place place) throws Exception {
		clickPlus(place, R.id.photo_title);
		Intent camera = shadowOf(place).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// photoPath is the file the screen named for the camera; mkdirs creates missing parent
		// folders before a 90 by 60 RGB JPEG is written there.
		File file = new File(place.photoPath);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// An empty result intent is enough, since the saved item still gets one image, so the
		// picture is taken from photoPath and not from the result data.
		shadowOf(place).receiveResult(camera, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void newPersonWithPhoneEmailAndPhotoIsSaved() throws Exception {
		clearCategory(1);
		Person person = startNew(Person.class, 1);

		((EditText) person.findViewById(R.id.item_name_input)).setText("Jane Roe");
		clickPlus(person, R.id.phone_title);
		// Child 0 of the new phone row is its type button; list position 2 is the type the save
		// reports with the label Mobile.
		row(person, R.id.phones_l, 0).getChildAt(0).performClick();
		pickFromList(2);
		field(person, R.id.phones_l, 0).setText("555-0199");
		clickPlus(person, R.id.email_title);
		field(person, R.id.emails_l, 0).setText("jane@example.com");
		((EditText) person.findViewById(R.id.text_note)).setText("Met at the fair");
		takePhoto(person);
		assertEquals(View.VISIBLE, person.findViewById(R.id.item_image_l).getVisibility());
		person.findViewById(R.id.voice_memo_btn).performClick();
		Intent recorder = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals("android.provider.MediaStore.RECORD_SOUND", recorder.getAction());
		Uri recording = Uri.parse("content://media/external/audio/media/7");
		shadowOf(person.getContentResolver()).registerInputStream(recording,
				new java.io.ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(person).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(recording));

		Item item = save(person);
		assertEquals("Jane Roe", item.getName());
		assertEquals("Met at the fair", item.getTextNote());
		Phone phone = item.getPhones().get(0);
		assertEquals("555-0199", phone.getName());
		assertEquals("Mobile", phone.getLabel());
		assertEquals("jane@example.com", item.getEmails().get(0).getName());
		assertEquals(1, item.getImages().size());
		// One image of type 1 is expected, and the item's main image must equal that image's
		// thumbnail bytes.
		assertEquals(1, item.getImages().get(0).getImageType());
		assertTrue(Arrays.equals(item.getImage(), item.getImages().get(0).getThumbnail()));
		assertTrue(Arrays.equals(new byte[] { 1, 2, 3 }, item.getVoiceNote()));
	}

	@Test
	public void newPlaceTakesTheGpsFixAndOnYesItsAddress() {
		clearCategory(2);
		Place place = startNew(Place.class, 2);
		// The title's voice button dictates the name; the spoken "harbour cafe" is saved as
		// "Harbour cafe", with its first letter raised.
		place.findViewById(R.id.fi_voice_btn).performClick();
		Intent speech = shadowOf(place).getNextStartedActivityForResult().intent;
		shadowOf(place).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("harbour cafe"))));

		LocationManager lm = (LocationManager) place.getSystemService(Activity.LOCATION_SERVICE);
		// GPS is enabled before the location plus is clicked; the simulated fix then reaches the
		// screen once the main looper idles.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		clickPlus(place, R.id.location_title);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.12);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		// Coordinates show with six decimals each, separated by a comma: 51.5 becomes 51.500000
		// and -0.12 becomes -0.120000.
		assertEquals("51.500000, -0.120000",
				((TextView) place.findViewById(R.id.gps_coordinates)).getText().toString());

		Address address = new Address(Locale.UK);
		address.setAddressLine(0, "1 Quay Street");
		address.setAddressLine(1, "London");
		// The geocoder answer is set before Yes is clicked, because the lookup happens when the
		// positive button is handled; the two address lines are joined with a comma and a space.
		FreshDatabase.FedGeocoder.answer = Arrays.asList(address);
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1 Quay Street, London",
				((EditText) place.findViewById(R.id.fi_address_line)).getText().toString());

		Item item = save(place);
		assertEquals("Harbour cafe", item.getName());
		assertEquals(51.5, item.getLatitude(), 1e-9);
		assertEquals(-0.12, item.getLongitude(), 1e-9);
		assertEquals("1 Quay Street, London", item.getAddress());
	}

	@Test
	public void aOneLineAddressIsTakenAsItIsAndNoAddressGivesAMessage() {
		clearCategory(2);
		Place place = startNew(Place.class, 2);
		// Setting the location field directly skips the GPS flow, so lookupAddress can be called
		// on its own.
		place.location = new Location("gps");

		Address oneLine = new Address(Locale.UK);
		oneLine.setAddressLine(0, "Pier Head");
		FreshDatabase.FedGeocoder.answer = Arrays.asList(oneLine);
		place.lookupAddress();
		// A single address line is used as it is, with no separator added.
		assertEquals("Pier Head", ((EditText) place.findViewById(R.id.fi_address_line)).getText().toString());

		FreshDatabase.FedGeocoder.answer = new ArrayList<>();
		place.lookupAddress();
		// An empty geocoder answer shows this message and leaves the earlier address in the field.
		assertEquals("Sorry, can't lookup address for this location.", latestMessage());
		assertEquals("Pier Head", ((EditText) place.findViewById(R.id.fi_address_line)).getText().toString());
	}

	@Test
	public void aNamelessPersonOrPlaceIsRefused() {
		clearCategory(1);
		Person person = startNew(Person.class, 1);
		((EditText) person.findViewById(R.id.text_note)).setText("no name");
		person.findViewById(R.id.save_btn).performClick();
		// Text in other fields does not count: without a name, each screen shows its invalid
		// message and stays open.
		assertEquals(person.getString(R.string.person_is_invalid), latestMessage());
		assertFalse(person.isFinishing());

		clearCategory(2);
		Place place = startNew(Place.class, 2);
		((EditText) place.findViewById(R.id.fi_address_line)).setText("Somewhere");
		place.findViewById(R.id.save_btn).performClick();
		assertEquals(place.getString(R.string.place_is_invalid), latestMessage());
		assertFalse(place.isFinishing());
		// Neither refused save left a record in category 1 or category 2.
		assertTrue(ItemDao.getInstance(place).findByCategory(1, null).isEmpty());
		assertTrue(ItemDao.getInstance(place).findByCategory(2, null).isEmpty());
	}

	@Test
	public void phoneAndEmailTypesGiveTheirLabelsAndOtherTakesACustomOne() {
		clearCategory(1);
		Person person = startNew(Person.class, 1);
		((EditText) person.findViewById(R.id.item_name_input)).setText("Sam");

		clickPlus(person, R.id.phone_title);
		field(person, R.id.phones_l, 0).setText("555-0001");
		// A second plus puts the new row at index 0 and pushes 555-0001 to index 1; the saved list
		// keeps that on-screen order.
		clickPlus(person, R.id.phone_title);
		field(person, R.id.phones_l, 0).setText("555-0002");
		row(person, R.id.phones_l, 0).getChildAt(0).performClick();
		// Position 3 opens a label dialog prefilled with Other, and the typed label replaces the
		// button text.
		pickFromList(3);
		EditText label = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fi_edit_text);
		assertEquals("Other", label.getText().toString());
		label.setText("Boat");
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Boat", ((Button) row(person, R.id.phones_l, 0).getChildAt(0)).getText().toString());
		row(person, R.id.phones_l, 1).getChildAt(0).performClick();
		// Position 5 needs no label dialog; it stores type id 5 with the label Work Fax, as the
		// final assertion shows.
		pickFromList(5);
		assertEquals("555-0001", field(person, R.id.phones_l, 1).getText().toString());

		clickPlus(person, R.id.email_title);
		field(person, R.id.emails_l, 0).setText("sam@example.com");
		row(person, R.id.emails_l, 0).getChildAt(0).performClick();
		// For emails, position 2 opens the label dialog, and the save keeps type id 2 with the
		// typed label Club.
		pickFromList(2);
		label = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fi_edit_text);
		label.setText("Club");
		clickButton(DialogInterface.BUTTON_POSITIVE);

		Item item = save(person);
		List<String> phones = new ArrayList<>();
		for (Phone p : item.getPhones())
			phones.add(p.getName() + " " + p.getTypeId() + " " + p.getLabel());
		assertEquals(Arrays.asList("555-0002 3 Boat", "555-0001 5 Work Fax"), phones);
		Email email = item.getEmails().get(0);
		assertEquals(2, email.getTypeId());
		assertEquals("Club", email.getLabel());
	}

	/** The view screen's Edit, as ListPlaces opens the view screen for a stored record. */
	static Place editStored(long id) {
		android.content.Context c = RuntimeEnvironment.getApplication();
		Item item = ItemDao.getInstance(c).loadItem(id);
		// ViewPlace gets the item's own tag, category 2 and the item itself. Edit then starts
		// Place with whatever extras ViewPlace passes on, so the hand-off is tested too.
		Intent view = new Intent(c, com.syvora.one23recall_trial.actions.recall.ViewPlace.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(c).getTagById(item.getTagId()))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(c).findCategory(2L))
				.putExtra("com.syvora.one23recall.ITEM", item);
		Activity viewPlace = Robolectric.buildActivity(com.syvora.one23recall_trial.actions.recall.ViewPlace.class, view)
				.setup().get();
		viewPlace.findViewById(R.id.edit_btn).performClick();
		Intent edit = shadowOf(viewPlace).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(Place.class, edit).setup().get();
	}

	@Test
	public void anAddressTypedDictatedOrClearedOnAStoredPlaceReachesTheSave() {
		long id = storedPlace();
		Place place = editStored(id);
		((EditText) place.findViewById(R.id.fi_address_line)).setText("2 New Road");
		// Each round reopens the stored place from the database, so a change shows up in the next
		// round only if it was saved.
		assertEquals("2 New Road", save(place).getAddress());

		place = editStored(id);
		place.findViewById(R.id.fi_address_btn).performClick();
		Intent speech = shadowOf(place).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList("flat 4")));
		shadowOf(place).receiveResult(speech, Activity.RESULT_OK, heard);
		// Dictated text is appended to the typed address after a comma, with its first letter
		// raised: "flat 4" becomes "Flat 4".
		assertEquals("2 New Road, Flat 4", ((EditText) place.findViewById(R.id.fi_address_line)).getText().toString());
		assertEquals("2 New Road, Flat 4", save(place).getAddress());

		place = editStored(id);
		shadowOf(place).clickMenuItem(R.id.menu_clear_address);
		// The clear-address menu item must reach the save as an empty string, not as the old
		// address.
		assertEquals("", save(place).getAddress());
	}

	@Test
	public void phonesAndEmailsTypedAddedOrDeletedOnAStoredPlaceReachTheSave() {
		long id = storedPlace();
		Place place = editStored(id);
		clickPlus(place, R.id.phone_title);
		field(place, R.id.phones_l, 0).setText("555-0777");
		clickPlus(place, R.id.email_title);
		field(place, R.id.emails_l, 0).setText("info@museum.example");
		// The first round adds one phone and one email to a place that had none, so the next edit
		// opens with those rows at index 0.
		save(place);

		place = editStored(id);
		field(place, R.id.phones_l, 0).setText("555-0778");
		field(place, R.id.emails_l, 0).setText("desk@museum.example");
		Item item = save(place);
		assertEquals("555-0778", item.getPhones().get(0).getName());
		assertEquals("desk@museum.example", item.getEmails().get(0).getName());

		place = editStored(id);
		clickPlus(place, R.id.phone_title);
		field(place, R.id.phones_l, 0).setText("555-0779");
		// The new row takes index 0, so index 1 holds the stored phone; its child 2 removes it,
		// and only the new number is saved.
		row(place, R.id.phones_l, 1).getChildAt(2).performClick();
		clickPlus(place, R.id.email_title);
		field(place, R.id.emails_l, 0).setText("shop@museum.example");
		row(place, R.id.emails_l, 1).getChildAt(2).performClick();
		item = save(place);
		assertEquals(1, item.getPhones().size());
		assertEquals("555-0779", item.getPhones().get(0).getName());
		assertEquals(1, item.getEmails().size());
		assertEquals("shop@museum.example", item.getEmails().get(0).getName());
	}

	@Test
	public void theMenuMovesAStoredPlaceToAnotherCategoryAndClearsItsMemo() {
		Item stored = ItemDao.getInstance(RuntimeEnvironment.getApplication()).loadItem(storedPlace());
		stored.setTextNote("Closed on Mondays");
		long id = ItemDao.getInstance(RuntimeEnvironment.getApplication()).saveItem(stored);
		Place place = editStored(id);
		assertEquals("Closed on Mondays", ((EditText) place.findViewById(R.id.text_note)).getText().toString());
		shadowOf(place).clickMenuItem(R.id.menu_change_category);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		List<String> tags = new ArrayList<>();
		// Tag names are read from the picker's adapter, so Travel is found by its text rather than
		// by a fixed position; it is expected to be tag 7.
		for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++)
			tags.add(picker.getListView().getAdapter().getItem(i).toString());
		shadowOf(picker).clickOnItem(tags.indexOf("Travel"));
		shadowOf(place).clickMenuItem(R.id.menu_clear_text_memo);
		Item item = save(place);
		assertEquals(7, item.getTagId());
		// For a place, clearing the text memo stores an empty string.
		assertEquals("", item.getTextNote());
	}
}
