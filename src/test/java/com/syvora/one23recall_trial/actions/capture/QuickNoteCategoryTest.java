/*
 * Checks that the Quick Notes screen's change-category menu leads to the tag editor. The note is
 * opened from home-menu entry 5 with the first tag, and the picker's positive button starts
 * EditTag for result. That intent must carry category 5 with type id 0, and the editor must then
 * title itself Quick Notes.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.EditTag;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.data.CategoryRec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickNoteCategoryTest {

	@Before
	public void sampleDatabase() {
		// the app keeps its database in statics, which outlive a test: the next DAO call copies the samples afresh
		FreshDatabase.forget();
	}

	@Test
	public void changeCategoryNewCategoryOpensTheTagEditor() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.onFormChosen(home, MenuEntryFactory.create(5), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent capture = shadowOf(home).getNextStartedActivity();
		QuickNote note = Robolectric.buildActivity(QuickNote.class, capture).setup().get();

		shadowOf(note).clickMenuItem(R.id.menu_change_category);
		// The category picker's positive button is the new-category action; idling runs any work
		// the click posted before the started activity is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		IntentForResult editor = shadowOf(note).getNextStartedActivityForResult();
		assertEquals(EditTag.class.getName(), editor.intent.getComponent().getClassName());
		CategoryRec category = editor.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals(5, category.getId());
		assertEquals(0, category.getTypeId());
		// Building EditTag from the very intent QuickNote started checks that those extras alone
		// let the editor show the category name.
		EditTag edit = Robolectric.buildActivity(EditTag.class, editor.intent).setup().get();
		assertEquals("Quick Notes", ((TextView) edit.findViewById(R.id.title)).getText().toString());
	}
}
