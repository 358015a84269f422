/*
 * Tests the quick-notes list opened from home menu entry 5. Notes saved with set timestamps are
 * expected newest first, and a tag choice limits the rows to that tag. A tap opens ViewQuickNote
 * for result, and a result coming back makes the list reload from the database. An empty list
 * shows the no-records view instead of rows.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListQuickNotesTest {

	/**
	 * Every helper saves through this activity and starts the list from it; it is set up fresh
	 * before each test.
	 */
	private Activity host;

	@Before
	public void setUp() {
		// each test starts on its own copy of the sample database; background work runs in place
		host = FreshDatabase.host();
	}

	/** The home browse button of Quick Notes: the tag picker ("All categories" first), then the list. */
	private ListQuickNotes browse(int tagIndex) {
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(5), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tagIndex);
		// The list is built from the intent the picker started on the host, because Robolectric
		// does not launch it.
		ListQuickNotes list = Robolectric.buildActivity(ListQuickNotes.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return list;
	}

	/**
	 * Notes default to tag 17, the General tag in the picker order given in the one-tag test.
	 */
	private Item note(String text, long tstamp) {
		return note(text, tstamp, 17L);
	}

	private Item note(String text, long tstamp, long tagId) {
		// Category 5 matches the Quick Notes menu entry that browse opens.
		Item item = new Item(5L, tagId);
		item.setTextNote(text);
		item.setTstamp(tstamp);
		ItemDao.getInstance(host).saveItem(item);
		return item;
	}

	@Test
	public void listShowsNotesNewestFirstAndATapOpensTheNoteThenReloads() {
		Item older = note("Older note", 1000000L);
		Item newer = note("Newer note", 2000000L);
		ListQuickNotes list = browse(0);
		ListView rows = list.findViewById(android.R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		// The note with the larger tstamp, 2000000, sorts above the one with 1000000.
		assertEquals(newer.getId(), ((Item) rows.getAdapter().getItem(0)).getId());
		assertEquals(View.GONE, list.findViewById(R.id.no_records_found).getVisibility());

		// Under newest-first order, position 1 is the older note.
		rows.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult view = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(ViewQuickNote.class.getName(), view.intent.getComponent().getClassName());
		assertEquals(1003, view.requestCode);
		Item opened = view.intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		assertEquals("Older note", opened.getTextNote());

		// The note is removed behind the list's back, so only a reload after the result can drop
		// its row.
		ItemDao.getInstance(list).delete(older.getId());
		// The result is delivered against the intent that was started for result, as the list
		// would get it on return from ViewQuickNote.
		shadowOf(list).receiveResult(view.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void oneTagListsOnlyItsNotes() {
		note("General note", 1000000L, 17L);
		Item idea = note("An idea", 2000000L, 18L);

		ListQuickNotes list = browse(2); // after "All categories" and General: Ideas

		ListView rows = list.findViewById(android.R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(idea.getId(), ((Item) rows.getAdapter().getItem(0)).getId());
	}

	@Test
	public void emptyListShowsNoRecordsFound() {
		// No note is saved here, and the list is expected to be empty with the no-records view
		// shown.
		ListQuickNotes list = browse(0);

		assertEquals(0, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_records_found).getVisibility());
	}
}
