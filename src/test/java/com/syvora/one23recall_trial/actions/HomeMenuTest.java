/*
 * Robolectric tests of the Startup home screen, where each form has a row in button_space with a
 * browse button at child 0 and a "+" button at child 1, and the header buttons follow Config
 * flags. Tests click these buttons and check the activity started next: its class, its request
 * code and its TAG, CATEGORY or ITEM extra, or else the picker AlertDialog shown first. Results
 * fed back through receiveResult rebuild the menu on the same screen instance, which is how a
 * stored park spot, a settings change and a hidden form show up. The database statics are reset
 * before and after each test.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.MarkMyPark;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.actions.alarms.ShutdownEventReceiver;
import com.syvora.one23recall_trial.actions.recall.FindMyPark;
import com.syvora.one23recall_trial.actions.recall.ListAllActiveAlerts;
import com.syvora.one23recall_trial.actions.recall.ListAllMissedAlerts;
import com.syvora.one23recall_trial.actions.recall.ListQuickNotes;
import com.syvora.one23recall_trial.actions.recall.ListTasks;
import com.syvora.one23recall_trial.dao.ConfigDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Config;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	/**
	 * Runs both before and after each test, so a config or menu change made by one test can't
	 * reach the next.
	 */
	@Before
	@After
	public void freshDatabase() throws Exception {
		FreshDatabase.forget();
	}

	/** The home menu row (browse button, "+") of the form with that name, or null. */
	static ViewGroup row(Activity screen, String name) {
		// Walks button_space's children, skipping any that aren't ViewGroups, such as a single
		// More forms button, and matches a row by its first button's text.
		LinearLayout space = (LinearLayout) screen.findViewById(R.id.button_space);
		for (int i = 0; i < space.getChildCount(); i++) {
			if (space.getChildAt(i) instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) space.getChildAt(i);
				if (name.equals(((Button) row.getChildAt(0)).getText().toString()))
					return row;
			}
		}
		return null;
	}

	private static Button lastButton(Startup startup) {
		LinearLayout space = (LinearLayout) startup.findViewById(R.id.button_space);
		// Only a plain Button as the last child counts, so null means no More forms button is
		// shown.
		View last = space.getChildAt(space.getChildCount() - 1);
		return last instanceof Button ? (Button) last : null;
	}

	@Test
	public void plusOfAFormWithSeveralTagsAsksForTheTagThenOpensTheCaptureScreen() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		// Idling lets the layout pass run so the scroll view has a measured height.
		ShadowLooper.idleMainLooper();
		// the rows' scroll view gets room beside the ad slot
		assertTrue(((View) startup.findViewById(R.id.button_space).getParent()).getHeight() > 0);

		row(startup, "Quick Notes").getChildAt(1).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The "+" picker lists Quick Notes' tags, General first, and shows a new-category button.
		assertEquals("General", shadowOf(picker).getItems()[0].toString());
		assertEquals(View.VISIBLE, picker.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		// Item 1 is Ideas, which opens QuickNote for a result with request code 1004, the Ideas
		// tag and category id 5.
		shadowOf(picker).clickOnItem(1);

		ShadowActivity.IntentForResult next = shadowOf(startup).getNextStartedActivityForResult();
		assertEquals(QuickNote.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1004, next.requestCode);
		assertEquals("Ideas", ((Tag) next.intent.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
		assertEquals(5L, ((Category) next.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY")).getId());
	}

	@Test
	public void browseOffersAllCategoriesFirstAndNoNewCategory() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();

		row(startup, "Quick Notes").getChildAt(0).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The browse picker has four entries with the all-categories entry first, and no
		// new-category button.
		assertEquals(4, shadowOf(picker).getItems().length);
		assertEquals(View.GONE, picker.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		shadowOf(picker).clickOnItem(0);

		Intent next = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertEquals(ListQuickNotes.class.getName(), next.getComponent().getClassName());
		// Choosing entry 0 opens ListQuickNotes with a tag whose id is ALL_CATEGORIES_ID.
		assertEquals(Tag.ALL_CATEGORIES_ID, ((Tag) next.getParcelableExtra("com.syvora.one23recall.TAG")).getId());
	}

	@Test
	public void newCategoryInThePickerOpensTheTagEditorForThatForm() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();

		row(startup, "Service Providers").getChildAt(1).performClick();
		// The picker's positive button is the new-category action, which opens EditTag with
		// request code 1000 and the form's category.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		ShadowActivity.IntentForResult next = shadowOf(startup).getNextStartedActivityForResult();
		assertEquals(EditTag.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1000, next.requestCode);
		CategoryRec category = next.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals("Service Providers", category.getName());
	}

	@Test
	public void parkButtonIsOffUntilAParkSpotIsStoredAndAReturnRebuildsTheMenu() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		Button park = (Button) row(startup, "Find My Car").getChildAt(0);
		// With no park spot stored, the browse button is disabled and uses ic_main_bnw_park.
		assertFalse(park.isEnabled());
		assertEquals(R.drawable.ic_main_bnw_park,
				shadowOf(park.getCompoundDrawables()[0]).getCreatedFromResId());

		// one tag only: no picker, the capture screen opens with a new car item
		row(startup, "Find My Car").getChildAt(1).performClick();
		Intent mark = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertEquals(MarkMyPark.class.getName(), mark.getComponent().getClassName());
		Item car = mark.getParcelableExtra("com.syvora.one23recall.ITEM");
		// The test saves the new car item itself and then reports RESULT_OK, so the rebuilt menu
		// finds a stored spot.
		ItemDao.getInstance(startup).saveItem(car);
		shadowOf(startup).receiveResult(mark, Activity.RESULT_OK, new Intent());

		// The row is looked up again because the return rebuilt the menu's views.
		park = (Button) row(startup, "Find My Car").getChildAt(0);
		assertTrue(park.isEnabled());
		assertEquals(R.drawable.ic_main_p_park,
				shadowOf(park.getCompoundDrawables()[0]).getCreatedFromResId());
		park.performClick();
		Intent find = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertEquals(FindMyPark.class.getName(), find.getComponent().getClassName());
		assertEquals("My car", ((Item) find.getParcelableExtra("com.syvora.one23recall.ITEM")).getName());
	}

	@Test
	public void headerButtonsFollowTheAppConfigFlags() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The flag is written through a plain Activity before Startup is built, so the screen
		// reads it when it is created.
		ConfigDao.getInstance(host).saveConfig(new Config(Config.ID_SHOW_ACTIVE_ALERTS, "false"));
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();

		assertEquals(View.GONE, startup.findViewById(R.id.alarm_list_btn).getVisibility());
		// shown by its flag, but no shutdown time is stored yet
		assertEquals(View.INVISIBLE, startup.findViewById(R.id.missed_alarm_list_btn).getVisibility());
		startup.findViewById(R.id.todo_today_list_btn).performClick();
		Intent tasks = shadowOf(startup).getNextStartedActivity();
		assertEquals(ListTasks.class.getName(), tasks.getComponent().getClassName());
		// The tasks button asks for tasks due today by setting DUE_TODAY to 1.
		assertEquals(1, tasks.getIntExtra("com.syvora.one23recall.DUE_TODAY", 0));
		startup.findViewById(R.id.search_btn).performClick();
		assertEquals(Search.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());

		ConfigDao.getInstance(host).saveConfig(new Config(Config.ID_SHOW_ACTIVE_ALERTS, "true"));
		// An ACTION_SHUTDOWN broadcast to ShutdownEventReceiver stores a shutdown time, so on a
		// fresh Startup the missed-alerts button can be clicked.
		new ShutdownEventReceiver().onReceive(host, new Intent(Intent.ACTION_SHUTDOWN));
		startup = Robolectric.buildActivity(Startup.class).setup().get();
		startup.findViewById(R.id.alarm_list_btn).performClick();
		assertEquals(ListAllActiveAlerts.class.getName(),
				shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
		startup.findViewById(R.id.missed_alarm_list_btn).performClick();
		ShadowActivity.IntentForResult missed = shadowOf(startup).getNextStartedActivityForResult();
		assertEquals(ListAllMissedAlerts.class.getName(), missed.intent.getComponent().getClassName());
		// Missed alerts open for a result with request code 1007.
		assertEquals(1007, missed.requestCode);
	}

	@Test
	public void aHeaderButtonSwitchedOnInTheSettingsShowsOnReturn() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigDao.getInstance(host).saveConfig(new Config(Config.ID_SHOW_TASKS_TODO, "false"));
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		assertEquals(View.GONE, startup.findViewById(R.id.todo_today_list_btn).getVisibility());

		// The user_prefs menu item opens UserSettings for a result; the test runs that screen
		// itself and feeds its result code and intent back to Startup.
		shadowOf(startup).clickMenuItem(R.id.user_prefs);
		Intent intent = shadowOf(startup).getNextStartedActivityForResult().intent;
		UserSettings settings = Robolectric.buildActivity(UserSettings.class, intent).setup().get();
		settings.tasksTodoBox.performClick();
		settings.findViewById(R.id.done_btn).performClick();
		shadowOf(startup).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

		assertEquals(View.VISIBLE, startup.findViewById(R.id.todo_today_list_btn).getVisibility());
	}

	@Test
	public void moreFormsAppearsOnceAFormIsHiddenAndListsTheHiddenForms() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		// With every form visible, the last child is a row, not a plain button.
		assertNull(lastButton(startup));

		MenuButtonDao.getInstance(startup);
		// The saved MenuButton for form 5 hides Quick Notes, as the missing row below shows.
		MenuButtonDao.save(new MenuButton(5, 0, -2));
		shadowOf(startup).clickMenuItem(R.id.user_prefs);
		Intent settings = shadowOf(startup).getNextStartedActivityForResult().intent;
		// A RESULT_OK return from the settings request is what rebuilds the menu with the saved
		// change.
		shadowOf(startup).receiveResult(settings, Activity.RESULT_OK, new Intent());

		assertNull(row(startup, "Quick Notes"));
		Button more = lastButton(startup);
		assertEquals("More forms >", more.getText().toString());
		more.performClick();
		assertEquals(ListHiddenForms.class.getName(),
				shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
	}
}
