/*
 * Walks the Quick Notes plus flow from a bare activity. Confirming the first dialog starts EditTag
 * with request code 1000, for category 5 of type 0. A tag typed there is saved and the follow-up
 * dialog is answered with its negative button. The editor then finishes and the category holds
 * four tags.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.TagDao;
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
public class NewCategoryTest {

	@Before
	public void sampleDatabase() {
		// the app keeps its database in statics, which outlive a test: the next DAO call copies the samples afresh
		FreshDatabase.forget();
	}

	@Test
	public void theTagPickersNewCategoryAddsATagToTheForm() {
		// A plain Activity serves as host, so only the launcher code decides what gets started.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.onFormChosen(home, MenuEntryFactory.create(5), true); // Quick Notes "+"
		// Idling the looper after the confirmation runs whatever it posted before the started
		// intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(1000, editor.requestCode);
		CategoryRec category = editor.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals(5, category.getId());
		assertEquals(0, category.getTypeId());

		EditTag edit = Robolectric.buildActivity(EditTag.class, editor.intent).setup().get();
		((EditText) edit.findViewById(R.id.tag_input)).setText("Recipes");
		// Saving shows a further dialog; its negative button ends the flow, and the editor is
		// expected to finish.
		edit.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(edit.isFinishing());
		// The count is read back through the DAO, so it reflects what was stored rather than what
		// a screen shows.
		assertEquals(4, TagDao.getInstance(edit).findByCategoryAndFormType(5, 0).size());
	}
}
