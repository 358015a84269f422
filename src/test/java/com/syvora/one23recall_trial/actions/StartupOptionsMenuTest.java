/*
 * Builds the Startup activity's options menu by hand and clicks its items through Robolectric,
 * checking the screen or intent each item opens. The clear-samples item has to be confirmed in a
 * dialog, then starts ClearSamples; once that activity has run, a newly prepared menu no longer
 * holds the item. Each test opens and closes with FreshDatabase.forget, and AsyncTask work is made
 * to run inline so database work has ended before any assertion.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.syvora.one23recall_trial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartupOptionsMenuTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// With Runnable::run as the executor, each paused AsyncTask runs its background work on
		// the calling thread, so a task started by the activity has finished by the time the
		// starting call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() throws Exception {
		FreshDatabase.forget();
	}

	/**
	 * A new RoboMenu passes through onCreateOptionsMenu and then onPrepareOptionsMenu, the same
	 * order the framework uses before it shows a menu, so whatever either callback adds or removes
	 * can be seen through findItem.
	 */
	private static RoboMenu shownMenu(Startup startup) {
		RoboMenu menu = new RoboMenu(startup);
		startup.onCreateOptionsMenu(menu);
		startup.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void clearSamplesAsksThenDeletesThemAndLeavesTheMenu() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		assertNotNull(shownMenu(startup).findItem(R.id.clear_sample));

		// The item does not act at once: it shows an AlertDialog, and only its positive button
		// goes on to the deletion.
		shadowOf(startup).clickMenuItem(R.id.clear_sample);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete all sample records?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the work that follows the dialog click happen before the
		// started activity is read.
		ShadowLooper.idleMainLooper();
		Intent clear = shadowOf(startup).getNextStartedActivity();
		assertEquals(ClearSamples.class.getName(), clear.getComponent().getClassName());
		// ClearSamples has to be built and set up from the captured intent, because Robolectric
		// only records a started activity and never runs it; the samples go only when it runs.
		Robolectric.buildActivity(ClearSamples.class, clear).setup();

		// A menu built afresh after the deletion has no clear_sample item, so the item exists only
		// while sample records remain.
		assertNull(shownMenu(startup).findItem(R.id.clear_sample));
	}

	@Test
	public void theOtherItemsOpenSettingsCategoriesTheWebPageAndTheMailChooser() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		ShadowActivity home = shadowOf(startup);
		home.getNextStartedActivity(); // InvalidCopy, behind the failed licence check

		home.clickMenuItem(R.id.user_prefs);
		// Settings is started for a result, so the captured entry holds both the intent and its
		// request code.
		ShadowActivity.IntentForResult settings = home.getNextStartedActivityForResult();
		assertEquals(UserSettings.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(11007, settings.requestCode);

		home.clickMenuItem(R.id.menu_manage_categories);
		assertEquals(ListTags.class.getName(), home.getNextStartedActivity().getComponent().getClassName());

		home.clickMenuItem(R.id.menu_learn_more);
		Intent web = home.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.examplesoftware.example"), web.getData());

		home.clickMenuItem(R.id.menu_send_comment);
		Intent chooser = home.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, and the support
		// address is the first entry in that intent's EXTRA_EMAIL array.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("123Recall Support <support@example.com>", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
