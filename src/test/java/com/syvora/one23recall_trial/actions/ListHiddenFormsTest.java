/*
 * Checks that the ListHiddenForms screen builds one row per saved menu button, and that the
 * buttons in each row behave as they do on the home menu. Two buttons are stored first and then
 * the screen is built. Rows are found by their caption through HomeMenuTest.row. Clicks on a row's
 * child views are followed to the dialog they open and to the activity that the dialog's choice
 * starts.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.actions.recall.ListPeople;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListHiddenFormsTest {

	/**
	 * Running on both sides keeps the buttons saved here from reaching any other test in the same
	 * process.
	 */
	@Before
	@After
	public void freshDatabase() throws Exception {
		FreshDatabase.forget();
	}

	@Test
	public void showsAButtonPerHiddenFormThatWorksAsOnTheHomeMenu() {
		// The DAO is obtained with the application context before the static save calls below use
		// it.
		MenuButtonDao.getInstance(RuntimeEnvironment.getApplication());
		MenuButtonDao.save(new MenuButton(1, 0, -2));
		MenuButtonDao.save(new MenuButton(5, 0, -2));

		ListHiddenForms screen = Robolectric.buildActivity(ListHiddenForms.class).setup().get();
		// Two saves give two rows in button_space, and a caption that is not among them, such as
		// Places, has no row.
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.button_space)).getChildCount());
		assertNull(HomeMenuTest.row(screen, "Places"));

		// The second child of the Quick Notes row opens a picker, and its third entry is expected
		// to start QuickNote with the Work tag.
		HomeMenuTest.row(screen, "Quick Notes").getChildAt(1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowActivity.IntentForResult note = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(QuickNote.class.getName(), note.intent.getComponent().getClassName());
		assertEquals("Work", ((Tag) note.intent.getParcelableExtra("com.syvora.one23recall.TAG")).getName());

		// The first child of the People row opens a picker whose first entry, All categories,
		// starts ListPeople.
		HomeMenuTest.row(screen, "People").getChildAt(0).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("All categories", shadowOf(picker).getItems()[0].toString());
		shadowOf(picker).clickOnItem(0);
		Intent people = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ListPeople.class.getName(), people.getComponent().getClassName());
	}
}
