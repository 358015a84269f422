/*
 * Checks that a text search finds a custom-form record by the text of one of its fields, lists it
 * with its category and title, and opens it in the view screen through the same request code a
 * list tap uses.
 */
package com.syvora.one23recall_trial.actions;

import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomFormSearchTest {

	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
	}

	@Test
	public void aRecordIsFoundByTheTextOfAnyFieldAndOpensInItsForm() {
		Search search = Robolectric.buildActivity(Search.class).setup().get();
		((EditText) search.findViewById(R.id.search_txt)).setText("kitchen sink");
		search.findViewById(R.id.search_btn).performClick();
		// The search result reaches the list only after the main looper runs.
		ShadowLooper.idleMainLooper();

		ListView results = (ListView) search.findViewById(android.R.id.list);
		// Robolectric creates no row views until the shadow populates the list, so getChildAt
		// would be null without this.
		shadowOf(results).populateItems();
		assertEquals(1, results.getCount());
		View row = results.getChildAt(0);
		// The list row shows "Service Providers" as the category, while the opened view screen
		// shows "Home" below.
		assertEquals("Service Providers", ((TextView) row.findViewById(R.id.list_item_category)).getText());
		assertEquals("Ace Plumbing", ((TextView) row.findViewById(R.id.list_item_title)).getText());

		// The tap starts the view screen for a result, and request code 1003 matches what
		// openRecord in CustomForms expects.
		shadowOf(results).performItemClick(0);
		ShadowActivity.IntentForResult next = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(1003, next.requestCode);
		// Starting the view from the captured Intent confirms it carries enough to load the
		// record.
		ViewCustomForm view = start(ViewCustomForm.class, next.intent);
		assertEquals("Home", ((TextView) view.findViewById(R.id.category)).getText());
		assertEquals("Ace Plumbing", ((TextView) field(view, NAME).findViewById(R.id.fi_view_text)).getText());
	}
}
