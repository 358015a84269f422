/*
 * Checks ListLists through home-menu entry 4 and its tag picker. With every tag chosen, the
 * adapter mixes section header rows with list items; with one tag it gives a flat list that can be
 * resorted. The helpers save one extra list item, open the picker and rebuild the started
 * activity, and flatten the adapter to a single string, so each test compares the whole screen in
 * one assertion.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.FreshDatabase;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListListsTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Beside the sample "Groceries" (Shopping), a newer list "Weekend" in the given tag. */
	private static Activity hostWithWeekendList(long tagId) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Category 4 is the one browse opens, which is why this item shows up beside the sample
		// "Groceries".
		Item weekend = new Item(4L, tagId);
		weekend.setName("Weekend");
		ItemDao.getInstance(host).saveItem(weekend);
		return host;
	}

	/** The browse button of the Lists entry, with the picker's entry at the given index (0 = all tags). */
	private static ListLists browse(Activity host, int pick) {
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(4L), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
		// Robolectric only records the started activity, so its intent is taken from the host's
		// for-result record and used to build ListLists.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		ListLists lists = Robolectric.buildActivity(ListLists.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return lists;
	}

	private static String names(ListLists lists) {
		StringBuilder names = new StringBuilder();
		Adapter adapter = lists.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Rows that are not Items are section headers, and their header text gets a "#"
			// prefix, e.g. "#Shopping", so headers and names can be told apart in one string.
			names.append(row instanceof Item ? ((Item) row).getName()
					: "#" + ((TextView) adapter.getView(i, null, lists.listView).findViewById(R.id.section_header)).getText())
					.append(' ');
		}
		// trim drops the space appended after the last row.
		return names.toString().trim();
	}

	@Test
	public void allTagsShowOneSectionPerTagAndATapOpensViewList() {
		// Tag 14 comes out as the "To Do" section in the expected string below.
		ListLists lists = browse(hostWithWeekendList(14L), 0);

		assertEquals("#Shopping Groceries #To Do Weekend", names(lists));
		// Position 1 is "Groceries", the row just after the "Shopping" header at position 0.
		lists.listView.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult view = shadowOf(lists).getNextStartedActivityForResult();
		assertEquals(ViewList.class.getName(), view.intent.getComponent().getClassName());
		assertEquals(1003, view.requestCode);
		Item groceries = view.intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		// The opened item carries its four list entries and the tag of the section it was listed
		// under.
		assertEquals(4, groceries.getListItemsList().size());
		assertEquals("Shopping", ((Tag) view.intent.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
	}

	@Test
	public void oneTagIsAFlatListSortedByTimeOrByName() {
		// Weekend is saved with tag 13 and appears in this one-tag list beside Groceries.
		ListLists lists = browse(hostWithWeekendList(13L), 3); // all, Gifts, Packing, Shopping

		// By time the newer "Weekend" comes before "Groceries".
		assertEquals("Weekend Groceries", names(lists));
		lists.sortByNameButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Groceries Weekend", names(lists));
		// The button for the active order is disabled and the other is enabled, so the two work as
		// a toggle.
		assertFalse(lists.sortByNameButton.isEnabled());
		assertTrue(lists.sortByTimeButton.isEnabled());
		lists.sortByTimeButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Weekend Groceries", names(lists));
	}
}
