/*
 * Robolectric tests of ImageGalery, the screen that pages through an item's images with a
 * position:total counter. It runs in edit mode when opened from the Person capture screen and in
 * view-only mode when opened from ViewPerson. Photos are taken on a new Person through PlaceTest
 * helpers. The edit path's result intent goes back to the capture screen, which is then saved so
 * the image types and the item's main image can be checked.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.Person;
import com.syvora.one23recall_trial.actions.capture.PlaceTest;
import com.syvora.one23recall_trial.actions.recall.ViewPerson;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageGaleryTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// Runnable::run makes each AsyncTask run at once on the calling thread, so image work
		// finishes before the next check.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registers FreshDatabase.MediaScanner under MediaStore's authority so the photo and save
		// paths have a media provider.
		Robolectric.setupContentProvider(FreshDatabase.MediaScanner.class, MediaStore.AUTHORITY);
	}

	static String counter(ImageGalery g) {
		return ((TextView) g.findViewById(R.id.image_counter)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A new person named and given three photos on the capture screen. */
	static Person personWithThreePhotos() throws Exception {
		// Category 1 is cleared before the new Person is started in it.
		PlaceTest.clearCategory(1);
		Person person = PlaceTest.startNew(Person.class, 1);
		((EditText) person.findViewById(R.id.item_name_input)).setText("Kim Park");
		for (int i = 0; i < 3; i++) {
			PlaceTest.takePhoto(person);
			// Sleeps 5 ms between photos so each one is taken at a later clock time.
			SystemClock.sleep(5);
		}
		return person;
	}

	private static android.content.Context app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	@Test
	public void theEditorsMoreImagesBrowsesWithWrapAroundSetsTheDefaultDeletesAndSaves() throws Exception {
		Person person = personWithThreePhotos();
		// more_images shows the photo count, 3, and clicking it opens the gallery for a result
		// with request code 11008.
		assertEquals("3", ((TextView) person.findViewById(R.id.more_images)).getText().toString());
		person.findViewById(R.id.more_images).performClick();
		ShadowActivity.IntentForResult request = shadowOf(person).getNextStartedActivityForResult();
		assertEquals(11008, request.requestCode);
		ImageGalery g = Robolectric.buildActivity(ImageGalery.class, request.intent).setup().get();

		// The gallery opens on 1:3 with edit controls and no done button; prev from 1 wraps to 3
		// and next from 3 wraps back to 1.
		assertEquals("1:3", counter(g));
		assertEquals(View.VISIBLE, g.findViewById(R.id.edit_l).getVisibility());
		assertEquals(View.GONE, g.findViewById(R.id.done_btn).getVisibility());
		click(g, R.id.prev_image);
		assertEquals("3:3", counter(g));
		click(g, R.id.next_image);
		assertEquals("1:3", counter(g));
		click(g, R.id.next_image);
		assertEquals("2:3", counter(g));

		click(g, R.id.delete_image);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Deleting image 2 of 3 after confirming leaves 2:2, showing the image that followed it,
		// which default_img then marks.
		assertEquals("2:2", counter(g));
		click(g, R.id.default_img);

		click(g, R.id.save_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
		shadowOf(person).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(g).getResultIntent());
		// Taking the gallery's result updates the capture screen's count to 2.
		assertEquals("2", ((TextView) person.findViewById(R.id.more_images)).getText().toString());

		Item item = PlaceTest.save(person);
		assertEquals("Kim Park", item.getName());
		assertEquals(2, item.getImages().size());
		// After the save, the first image has type 0 and the chosen default has type 1, and the
		// item's main image equals the default's thumbnail.
		assertEquals(0, item.getImages().get(0).getImageType());
		ItemImage chosen = item.getImages().get(1);
		assertEquals(1, chosen.getImageType());
		assertArrayEquals(chosen.getThumbnail(), item.getImage());
	}

	@Test
	public void onlyTheImageShownCanBeMadeTheDefaultAndTheBoxFollowsTheImage() throws Exception {
		Item item = PlaceTest.save(personWithThreePhotos());
		// An ITEM extra with mode "edit" opens the gallery in edit mode on a stored item without
		// the capture screen.
		Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), ImageGalery.class)
				.putExtra("com.syvora.one23recall.ITEM", item).putExtra("mode", "edit");
		ImageGalery g = Robolectric.buildActivity(ImageGalery.class, intent).setup().get();
		CheckBox box = g.findViewById(R.id.default_img);
		// On opening, the first image is the default: its box is checked and disabled, so it can't
		// be unset.
		assertTrue(box.isChecked());
		assertFalse(box.isEnabled());
		click(g, R.id.next_image);
		click(g, R.id.next_image);
		// Two nexts show image 3, which is not the default; clicking the box makes it the default
		// and disables the box.
		assertFalse(box.isChecked());
		click(g, R.id.default_img);
		assertFalse(box.isEnabled());
		// Next wraps to image 1, whose box is now clear and enabled again.
		click(g, R.id.next_image);
		assertFalse(box.isChecked());
		assertTrue(box.isEnabled());

		click(g, R.id.save_btn);
		Item back = shadowOf(g).getResultIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		// Only image 3 has type 1, the main image is its thumbnail, and the item is marked
		// modified.
		assertEquals(0, back.getImages().get(0).getImageType());
		assertEquals(0, back.getImages().get(1).getImageType());
		assertEquals(1, back.getImages().get(2).getImageType());
		assertArrayEquals(back.getImages().get(2).getThumbnail(), back.getImage());
		assertTrue(back.isModified());
	}

	@Test
	public void aStoredPersonsMoreImagesOpensTheGalleryForViewingOnly() throws Exception {
		Item item = PlaceTest.save(personWithThreePhotos());
		// ViewPerson gets TAG, CATEGORY and the item reloaded from ItemDao as extras.
		Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), ViewPerson.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(app()).getTagById(item.getTagId()))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(app()).findCategory(1L))
				.putExtra("com.syvora.one23recall.ITEM", ItemDao.getInstance(app()).loadItem(item.getId()));
		ViewPerson view = Robolectric.buildActivity(ViewPerson.class, intent).setup().get();
		click(view, R.id.more_images);
		// ViewPerson starts the gallery without requesting a result, so the intent comes from
		// getNextStartedActivity.
		ImageGalery g = Robolectric.buildActivity(ImageGalery.class, shadowOf(view).getNextStartedActivity())
				.setup().get();
		assertEquals("1:3", counter(g));
		assertEquals(View.VISIBLE, g.findViewById(R.id.item_image).getVisibility());
		// In view mode the image shows but the edit controls and delete are hidden, and done
		// finishes the gallery.
		assertEquals(View.GONE, g.findViewById(R.id.edit_l).getVisibility());
		assertEquals(View.GONE, g.findViewById(R.id.delete_image).getVisibility());
		click(g, R.id.prev_image);
		assertEquals("3:3", counter(g));
		click(g, R.id.done_btn);
		assertTrue(g.isFinishing());
	}
}
