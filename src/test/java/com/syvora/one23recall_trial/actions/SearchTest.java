/*
 * Tests the search screen. A query of three or more letters lists matching items and then custom
 * form records. A tap starts the matching view screen with request code 1003. An answer from that
 * screen runs the search again only when it carries the DELETED or MODIFIED flag. Background work
 * runs inline and the main looper is drained after each step, so results are in the adapter by the
 * time they are checked.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.recall.ViewPerson;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// Makes every AsyncTask run its work on the calling thread when it is executed, so no
		// other thread is involved.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() throws Exception {
		// Forgetting the database after each test keeps the deletions made here within that test.
		FreshDatabase.forget();
	}

	private static ListView search(Search screen, String text) {
		((EditText) screen.findViewById(R.id.search_txt)).setText(text);
		screen.findViewById(R.id.search_btn).performClick();
		// Running the main looper delivers the posted results before the list is returned.
		ShadowLooper.idleMainLooper();
		return (ListView) screen.findViewById(android.R.id.list);
	}

	private static ShadowActivity.IntentForResult tap(Search screen, ListView results, int position) {
		// Builds a fresh row view from the adapter and clicks it with the position as both
		// position and id, then returns the activity the tap started.
		results.performItemClick(results.getAdapter().getView(position, null, results), position, position);
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	/**
	 * Joins the category and the title shown in a result row as category / title.
	 */
	private static String label(ListView results, int position) {
		View row = results.getAdapter().getView(position, null, results);
		return ((TextView) row.findViewById(R.id.list_item_category)).getText() + " / "
				+ ((TextView) row.findViewById(R.id.list_item_title)).getText();
	}

	@Test
	public void findsItemsThenRecordsAndATapOpensTheirViewScreens() {
		Search screen = Robolectric.buildActivity(Search.class).setup().get();
		ListView results = search(screen, "Springfield");
		// Springfield matches three entries, with a person first and the Service Providers record
		// last.
		assertEquals(3, results.getAdapter().getCount());
		assertEquals("People / John Smith", label(results, 0));
		assertEquals("Service Providers / Ace Plumbing", label(results, 2));

		// A person opens ViewPerson with the item, its category and its tag as extras.
		ShadowActivity.IntentForResult person = tap(screen, results, 0);
		assertEquals(ViewPerson.class.getName(), person.intent.getComponent().getClassName());
		assertEquals(1003, person.requestCode);
		assertEquals("John Smith", ((Item) person.intent.getParcelableExtra("com.syvora.one23recall.ITEM")).getName());
		assertEquals(1L, ((Category) person.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY")).getId());
		assertEquals("Friends", ((Tag) person.intent.getParcelableExtra("com.syvora.one23recall.TAG")).getName());

		// A record opens ViewCustomForm with its form as the FORM extra and the record as the ITEM
		// extra.
		ShadowActivity.IntentForResult record = tap(screen, results, 2);
		assertEquals(ViewCustomForm.class.getName(), record.intent.getComponent().getClassName());
		assertEquals(1003, record.requestCode);
		assertEquals("Service Providers", ((Form) record.intent.getParcelableExtra("com.syvora.one23recall.FORM")).getName());
		assertEquals(1L, ((Record) record.intent.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
	}

	@Test
	public void fewerThanThreeLettersAfterTrimmingStartNoSearch() {
		Search screen = Robolectric.buildActivity(Search.class).setup().get();
		EditText text = (EditText) screen.findViewById(R.id.search_txt);
		text.setText("  Jo ");
		// The search key on the keyboard starts the search just as the button does.
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowLooper.idleMainLooper();
		assertEquals("Search text should contain at least 3 letters!", ShadowToast.getTextOfLatestToast());
		// No adapter is set, so no search ran. The field keeps the trimmed text, Jo, which has
		// only two letters.
		assertNull(((ListView) screen.findViewById(android.R.id.list)).getAdapter());
		assertEquals("Jo", text.getText().toString());
	}

	@Test
	public void aDeletedOrModifiedResultRunsTheSearchAgain() {
		Search screen = Robolectric.buildActivity(Search.class).setup().get();
		ListView results = search(screen, "Springfield");
		Intent view = tap(screen, results, 1).intent;
		Item anna = view.getParcelableExtra("com.syvora.one23recall.ITEM");

		// The entry at row 1 is deleted directly through the DAO, so only the result decides
		// whether the list changes.
		ItemDao.getInstance(screen).delete(anna.getId());
		// An OK result without flags leaves the three earlier results in place.
		shadowOf(screen).receiveResult(view, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
		assertEquals(3, results.getAdapter().getCount());

		// With DELETED set, the search runs again and finds the two remaining entries.
		shadowOf(screen).receiveResult(view, Activity.RESULT_OK,
				new Intent().putExtra("com.syvora.one23recall.DELETED", true));
		ShadowLooper.idleMainLooper();
		assertEquals(2, results.getAdapter().getCount());

		// MODIFIED also runs the search again. With the entry from row 0 now deleted as well, one
		// entry remains.
		Item john = tap(screen, results, 0).intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		ItemDao.getInstance(screen).delete(john.getId());
		shadowOf(screen).receiveResult(view, Activity.RESULT_OK,
				new Intent().putExtra("com.syvora.one23recall.MODIFIED", true));
		ShadowLooper.idleMainLooper();
		assertEquals(1, results.getAdapter().getCount());
	}
}
