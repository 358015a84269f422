/*
 * Exercises ViewList on the sample Groceries list, item 5, opened with the same tag, category and
 * item extras the list of lists sends. The helpers render adapter rows to read the names on screen
 * and reload item 5 from ItemDao to read what was stored, so each check compares the screen with
 * the database. The tests cover ticking in check mode, entering costs in cost mode, and emailing
 * the list from the menu.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.FreshDatabase;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewListTest {

	/**
	 * Rebuilt by openGroceries before every test, so ticks and costs never carry over between
	 * tests.
	 */
	private ViewList list;

	/** The sample "Groceries" (Milk, Bread, Eggs checked, Apples; all priced), opened with the extras of the list of lists. */
	@Before
	public void openGroceries() throws Exception {
		FreshDatabase.forget();
		Item groceries = ItemDao.getInstance(RuntimeEnvironment.getApplication()).loadItem(5L);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewList.class)
				.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(RuntimeEnvironment.getApplication()).getTagById(13L))
				.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(RuntimeEnvironment.getApplication()).findCategory(4L))
				.putExtra("com.syvora.one23recall.ITEM", groceries);
		list = Robolectric.buildActivity(ViewList.class, intent).setup().get();
	}

	private View row(int position) {
		// A null convertView makes the adapter inflate a fresh row, so each read reflects the
		// adapter's current order.
		return list.listView.getAdapter().getView(position, null, list.listView);
	}

	/**
	 * Joins the row_text_1 text of each position with spaces and trims the trailing one. For
	 * example, it yields "Milk Bread Apples Eggs".
	 */
	private String shown() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.listView.getAdapter().getCount(); i++)
			names.append(((TextView) row(i).findViewById(R.id.row_text_1)).getText()).append(' ');
		return names.toString().trim();
	}

	/**
	 * Returns the first stored entry with that name, or null when none matches.
	 */
	private ListItem stored(String name) {
		for (ListItem li : ItemDao.getInstance(list).loadItem(5L).getListItemsList())
			if (li.getName().equals(name))
				return li;
		return null;
	}

	@Test
	public void aTickIsSavedAtOnceAndCheckedEntriesGoLast() {
		// The checked Eggs already sits after the unchecked entries, even though it is stored
		// third.
		assertEquals("Milk Bread Apples Eggs", shown());

		row(0).findViewById(R.id.list_item_checked_btn).performClick();

		assertEquals(1, stored("Milk").getChecked());
		// The stored tick and the new order are both visible without a save step. Milk moves
		// behind the unchecked entries, ahead of Eggs.
		assertEquals("Bread Apples Milk Eggs", shown());
	}

	@Test
	public void costModeAsksTheCostSavesItAndShowsTheTotal() {
		list.findViewById(R.id.toggle_list_type_btn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_total_ll).getVisibility());
		// The total of the four sample prices is shown as soon as cost mode is on.
		assertEquals("$10.43", list.totalText.getText().toString());

		ListView view = list.listView;
		view.performItemClick(row(0), 0, 0); // Milk
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Milk", shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.item_amount)).setText("3.333");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(3.33f, stored("Milk").getCost(), 0.001f);
		// The total rises from $10.43 to $11.77. That 1.34 is the gap between the new 3.33 and
		// Milk's previous cost.
		assertEquals("$11.77", list.totalText.getText().toString());

		view.performItemClick(row(0), 0, 0); // a lone decimal point is no cost: the costs stay
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.item_amount)).setText(".");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3.33f, stored("Milk").getCost(), 0.001f);
		assertEquals("$11.77", list.totalText.getText().toString());

		list.findViewById(R.id.toggle_list_type_btn).performClick(); // back to check mode: the ticked Eggs last
		// Milk was never ticked in this test, so it returns to first place.
		assertEquals("Milk Bread Apples Eggs", shown());
	}

	@Test
	public void menuEmailsTheList() {
		shadowOf(list).clickMenuItem(R.id.menu_email_list);

		Intent chooser = shadowOf(list).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Groceries", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		// Entries are numbered in display order, and the checked one carries the "(Done)" suffix.
		assertTrue(body, body.contains("1. Milk\n2. Bread\n3. Apples\n4. Eggs .. (Done)\n"));
	}
}
