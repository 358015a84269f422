/*
 * Robolectric tests of EditTag, the editor that creates, renames and deletes a tag of the category
 * in the CATEGORY extra, with the tag to edit in the TAG extra or null for a new one. The start
 * helper builds the activity from such an intent. save types a name, presses save and runs the
 * looper, and dialogButton and assertMessage answer or read the AlertDialog that follows. Results
 * are checked through TagDao by tag id or by category and type.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditTagTest {

	/**
	 * The Places category, id 2, as the sample data holds it; most tests edit its tags.
	 */
	private static final CategoryRec PLACES = new CategoryRec(2, "Places", 0);

	@Before
	public void sampleDatabase() {
		// the app keeps its database in statics, which outlive a test: the next DAO call copies the samples afresh
		FreshDatabase.forget();
	}

	@Test
	public void newTagThenAddAnotherThenClose() {
		EditTag edit = start(PLACES, null);
		// A new tag has nothing to delete, so the delete button is gone.
		assertEquals(View.GONE, edit.findViewById(R.id.delete_btn).getVisibility());

		save(edit, "Museums");
		dialogButton(AlertDialog.BUTTON_POSITIVE); // Yes, add another
		// Choosing to add another keeps the screen open with an empty input for the next name.
		assertEquals("", edit.tagInput.getText().toString());
		save(edit, "Parks");
		dialogButton(AlertDialog.BUTTON_NEGATIVE); // No

		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals(edit.getString(R.string.category_created), ShadowToast.getTextOfLatestToast());
		// Restaurants is a sample tag of Places, listed alongside the two new ones.
		assertTrue(names(2, 0).containsAll(Arrays.asList("Museums", "Parks", "Restaurants")));
	}

	@Test
	public void renameThenDeleteAnUnusedTag() {
		EditTag edit = start(PLACES, tag(5)); // Restaurants
		save(edit, "Dining");
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The rename updates tag 5 in place; no second tag is added.
		assertEquals("Dining", tag(5).getName());

		edit = start(PLACES, tag(6)); // Shopping
		edit.findViewById(R.id.delete_btn).performClick();
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		// After the confirmed delete, tag 6 no longer exists in the store.
		assertNull(tag(6));
	}

	@Test
	public void speechFillsTheName() {
		// Registers an activity for ACTION_RECOGNIZE_SPEECH so the voice button has a recognizer
		// to start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
				new ComponentName("org.speech", "org.speech.Recognizer"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
				new ComponentName("org.speech", "org.speech.Recognizer"),
				new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		EditTag edit = start(PLACES, null);

		edit.findViewById(R.id.fi_voice_btn).performClick();
		IntentForResult speech = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
		// The screen starts recognition for a result with request code 1100.
		assertEquals(1100, speech.requestCode);
		Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("museums")));
		shadowOf(edit).receiveResult(speech.intent, Activity.RESULT_OK, answer);
		// The first recognized phrase fills the input with its first letter capitalised: museums
		// becomes Museums.
		assertEquals("Museums", edit.tagInput.getText().toString());
	}

	@Test
	public void anEmptyOrRepeatedNameIsRefused() {
		EditTag edit = start(PLACES, null);
		save(edit, "");
		// An empty name is refused with category_name_mandatory, and Travel, already a Places tag,
		// with category_name_already_exists.
		assertMessage(edit, R.string.category_name_mandatory);
		save(edit, "Travel");
		assertMessage(edit, R.string.category_name_already_exists);
		assertFalse(edit.isFinishing());
		// Places still holds its four sample tags after both refusals.
		assertEquals(4, names(2, 0).size());
		// a new tag stays new after a refusal: it is created, not renamed
		save(edit, "Camping gear");
		// The add_another_category question shows that this save went through.
		assertMessage(edit, R.string.add_another_category);

		// the same name in another category is no repeat; an unchanged name keeps its own tag
		edit = start(new CategoryRec(3, "Events", 0), null);
		// Travel in Events (id 3) is accepted, since repeats are only checked within one category.
		save(edit, "Travel");
		assertTrue(names(3, 0).contains("Travel"));
		// Saving tag 7 under its own name finishes without the repeat message.
		edit = start(PLACES, tag(7));
		save(edit, "Travel");
		assertTrue(edit.isFinishing());
	}

	@Test
	public void deleteOnlyForAnUnusedTagThatIsNotTheLast() {
		// Favorites holds the sample place, Home the sample custom-form record
		assertEquals(View.GONE, start(PLACES, tag(8)).findViewById(R.id.delete_btn).getVisibility());
		// In Service Providers, tag 35 is in use and gets no delete button while tag 37 gets one.
		CategoryRec form = new CategoryRec(1, "Service Providers", 1);
		assertEquals(View.GONE, start(form, tag(35)).findViewById(R.id.delete_btn).getVisibility());
		assertEquals(View.VISIBLE, start(form, tag(37)).findViewById(R.id.delete_btn).getVisibility());
		// Parking is the only tag of Find My Car
		assertEquals(View.GONE, start(new CategoryRec(8, "Find My Car", 0), tag(26))
				.findViewById(R.id.delete_btn).getVisibility());
	}

	private static EditTag start(CategoryRec category, Tag tag) {
		// Both extras are set even when tag is null, which is how a new tag is requested.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTag.class);
		intent.putExtra("com.syvora.one23recall.CATEGORY", category);
		intent.putExtra("com.syvora.one23recall.TAG", tag);
		return Robolectric.buildActivity(EditTag.class, intent).setup().get();
	}

	private static void save(EditTag edit, String name) {
		((EditText) edit.findViewById(R.id.tag_input)).setText(name);
		edit.findViewById(R.id.save_btn).performClick();
		// Idling the main looper lets the dialog or finish that the save posted run before the
		// checks.
		ShadowLooper.idleMainLooper();
	}

	private static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void assertMessage(EditTag edit, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(edit.getString(message), shadowOf(dialog).getMessage().toString());
		// Dismissing the message lets the next save in the same test show its own dialog.
		dialog.dismiss();
	}

	private static Tag tag(long id) {
		return TagDao.getInstance(RuntimeEnvironment.getApplication()).getTagById(id);
	}

	private static ArrayList<String> names(long category, int type) {
		ArrayList<String> names = new ArrayList<String>();
		// findByCategoryAndFormType yields plain Objects, each cast to Tag to read its name.
		for (Object t : TagDao.getInstance(RuntimeEnvironment.getApplication()).findByCategoryAndFormType(category, type))
			names.add(((Tag) t).getName());
		return names;
	}
}
