/*
 * Exercises the ListScreen editor for the Lists category: a new list is opened from the home menu,
 * entries are added by answering its text-input request, and the menu modes sort, move, delete and
 * recase entries. Entries are reported as "name:displaySeq", so each test checks both order and
 * numbering after reloading the item from the database. Reorder and delete tests first save and
 * reopen the list through ViewList, so they act on stored entries.
 */
package com.syvora.one23recall_trial.actions.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.actions.recall.ViewList;
import com.syvora.one23recall_trial.dao.FreshDatabase;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ListItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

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
public class ListScreenTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// AsyncTask work runs on the calling thread, so save() can read the item back as soon as
		// the looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The "+" of the Lists entry on the home menu, first tag (Gifts) picked, the sample list deleted. */
	static ListScreen openNewList() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ItemDao dao = ItemDao.getInstance(host);
		// All items of category 4 are deleted so that each test starts from an empty set of lists.
		for (Object o : dao.findByCategory(4L, null))
			dao.delete(((Item) o).getId());
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(4L), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ListScreen.class, intent).setup().get();
	}

	/** Adds an entry through the list title's "+" and the text input's answer. */
	static void addEntry(ListScreen screen, String name) {
		screen.findViewById(R.id.list_title).findViewById(R.id.title_plus).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		// Request code 1102 identifies the text input; replying with RESULT_OK and the
		// inputTextExtra answer adds the entry without running TextInputActivity.
		assertEquals(1102, started.requestCode);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra(TextInputActivity.inputTextExtra, name));
	}

	static void clickRow(ListScreen screen, int position, int buttonId) {
		ListView list = screen.listView;
		// A fresh row is built through the adapter with no view to recycle and its button clicked;
		// the row is not attached to the ListView, and the button acts on the screen's own list.
		list.getAdapter().getView(position, null, list).findViewById(buttonId).performClick();
	}

	static Item save(ListScreen screen) {
		screen.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
		// Saving gives screen.item its id, which is used to reload what was actually stored.
		return ItemDao.getInstance(screen).loadItem(screen.item.getId());
	}

	/** Saves the list, opens it in ViewList as the list of lists does, and takes its Edit button. */
	static ListScreen saveAndEdit(ListScreen screen) {
		Item stored = save(screen);
		Intent view = new Intent(screen, ViewList.class)
				.putExtra("com.syvora.one23recall.TAG", screen.tag)
				.putExtra("com.syvora.one23recall.CATEGORY", screen.category)
				.putExtra("com.syvora.one23recall.ITEM", stored);
		ViewList list = Robolectric.buildActivity(ViewList.class, view).setup().get();
		list.findViewById(R.id.edit_btn).performClick();
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ListScreen.class, edit).setup().get();
	}

	/**
	 * Produces text such as "[Nails:1, Glue:2]", the list's toString of name and displaySeq pairs.
	 */
	static String names(Item item) {
		ArrayList<String> names = new ArrayList<String>();
		for (ListItem li : item.getListItemsList())
			names.add(li.getName() + ":" + li.getDisplaySeq());
		return names.toString();
	}

	@Test
	public void newListIsSavedWithItsEntriesInOrderAndItsCategory() {
		ListScreen screen = openNewList();
		((EditText) screen.findViewById(R.id.item_name_input)).setText("Hardware");
		addEntry(screen, "Nails");
		addEntry(screen, "Glue");
		shadowOf(screen).clickMenuItem(R.id.menu_change_category);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // To Do (tags come by name)

		Item saved = save(screen);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("Hardware", saved.getName());
		// Picking the fourth tag of the chooser moves the list to tag 14.
		assertEquals(14L, saved.getTagId());
		// Entries are numbered from 1 in the order they were added.
		assertEquals("[Nails:1, Glue:2]", names(saved));
	}

	@Test
	public void aListNeedsANameAnEntryOrAVoiceMemo() {
		ListScreen screen = openNewList();
		// With no name, entry or memo the save is refused: the list_is_invalid message is shown
		// and the screen stays open.
		screen.findViewById(R.id.save_btn).performClick();

		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.list_is_invalid), shadowOf(message).getMessage());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.memo_title).findViewById(R.id.title_plus).performClick();
		ShadowActivity.IntentForResult recorder = shadowOf(screen).getNextStartedActivityForResult();
		// Request code 1106 is the voice recorder; the three bytes registered for the returned
		// content URI are what the screen reads, so the stored voice note has length 3.
		assertEquals(1106, recorder.requestCode);
		Uri memo = Uri.parse("content://recorder/1");
		shadowOf(screen.getContentResolver()).registerInputStream(memo, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(screen).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(memo));

		assertEquals(3, save(screen).getVoiceNote().length);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void sortOrdersEntriesAtoZIgnoringCaseAndRenumbersThem() {
		ListScreen screen = openNewList();
		addEntry(screen, "pears");
		addEntry(screen, "Apples");
		addEntry(screen, "bananas");

		shadowOf(screen).clickMenuItem(R.id.menu_sort_items);

		// After sorting, the entries are renumbered 1 to 3 in their new order.
		assertEquals("[Apples:1, bananas:2, pears:3]", names(save(screen)));
	}

	@Test
	public void reorderMovesEntriesAndWrapsAtBothEnds() {
		ListScreen screen = openNewList();
		addEntry(screen, "A");
		addEntry(screen, "B");
		addEntry(screen, "C");
		addEntry(screen, "D");
		// Saving and reopening makes the entries stored ones before move mode is entered.
		screen = saveAndEdit(screen);
		shadowOf(screen).clickMenuItem(R.id.menu_move_items);

		clickRow(screen, 0, R.id.move_up_btn); // A wraps to the end: B C D A
		assertEquals("[B:1, C:2, D:3, A:4]", names(screen.item));
		clickRow(screen, 3, R.id.move_down_btn); // A wraps to the top: A B C D
		clickRow(screen, 1, R.id.move_down_btn); // B one down: A C B D
		assertEquals("[A:1, C:2, B:3, D:4]", names(screen.item));

		clickRow(screen, 3, R.id.move_down_btn); // D wraps to the top: D A C B
		assertEquals("[D:1, A:2, C:3, B:4]", names(save(screen)));
	}

	@Test
	public void deleteModeRemovesAStoredEntryAndRenumbersTheRest() {
		ListScreen screen = openNewList();
		addEntry(screen, "A");
		addEntry(screen, "B");
		addEntry(screen, "C");
		screen = saveAndEdit(screen);

		shadowOf(screen).clickMenuItem(R.id.menu_delete_items);
		// Deleting the entry at row 1 removes B, and C moves from 3 to 2.
		clickRow(screen, 1, R.id.delete_btn);

		assertEquals("[A:1, C:2]", names(save(screen)));
	}

	@Test
	public void changeCaseOffersUpperLowerAndInitialCapital() {
		ListScreen screen = openNewList();
		addEntry(screen, "green TEA");
		String[] expected = { "GREEN TEA", "green tea", "Green tea" };
		// The choices apply in turn to the same entry: "green TEA" becomes "GREEN TEA" with choice
		// 0, "green tea" with choice 1 and "Green tea" with choice 2.
		for (int which = 0; which < 3; which++) {
			shadowOf(screen).clickMenuItem(R.id.menu_update);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
			assertEquals(expected[which], screen.item.getListItemsList().get(0).getName());
		}
	}
}
