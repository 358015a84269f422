/*
 * Covers the people and places lists, which are handled as quick-notes lists. storeOnly replaces
 * one category's records, and browse opens an entry's list from the home menu through the tag
 * picker. names and tap read the adapter and follow a row to its view activity. People across all
 * tags and places of one tag are both expected in name order, and an emptied category shows the
 * no-records view.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListPeopleTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Test data: the category holds just these records. */
	static void storeOnly(long category, Object... tagAndName) {
		ItemDao dao = ItemDao.getInstance(RuntimeEnvironment.getApplication());
		// Every record of the category is deleted first, so only the given pairs remain; with no
		// pairs the category ends up empty.
		for (Object o : dao.findByCategory(category, null))
			dao.delete(((Item) o).getId());
		// Arguments come as tag, name pairs: (1, "Zoe Young", 3, "Adam Bell") saves two items, one
		// under tag 1 and one under tag 3.
		for (int i = 0; i < tagAndName.length; i += 2) {
			Item item = new Item(category, ((Number) tagAndName[i]).longValue());
			item.setName((String) tagAndName[i + 1]);
			dao.saveItem(item);
		}
	}

	/** The home menu's browse button for an entry, then the tag picker's entry at the position. */
	static <T extends Activity> T browse(Class<T> cls, long entry, int pick) {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.onFormChosen(home, MenuEntryFactory.create(entry), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
		Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
		// The started activity is checked to be the expected class before it is built from that
		// same intent.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T list = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return list;
	}

	/**
	 * ListPeople and ListPlaces are passed here too, so both are ListQuickNotes subclasses. Each
	 * name ends in ';', so an empty list gives "".
	 */
	static String names(ListQuickNotes list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.listView.getAdapter().getCount(); i++)
			b.append(((Item) list.listView.getAdapter().getItem(i)).getName()).append(';');
		return b.toString();
	}

	static Intent tap(ListQuickNotes list, int position) {
		list.listView.performItemClick(null, position, 0);
		// The looper is idled after the tap so any work the click posted runs before the started
		// intent is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(list).getNextStartedActivityForResult().intent;
	}

	@Test
	public void peopleOfAllTagsAreListedByNameAndATapOpensViewPerson() {
		// Zoe is saved first but listed second, so the order comes from the names, not from the
		// order of saving.
		storeOnly(1, 1, "Zoe Young", 3, "Adam Bell");
		ListPeople list = browse(ListPeople.class, 1, 0);
		assertEquals("Adam Bell;Zoe Young;", names(list));

		Intent view = tap(list, 1);
		assertEquals(ViewPerson.class.getName(), view.getComponent().getClassName());
		assertEquals("Zoe Young", ((Item) view.getParcelableExtra("com.syvora.one23recall.ITEM")).getName());
		// Zoe's tag 1 is expected to carry the name "Family".
		assertEquals("Family", ((Tag) view.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
		ViewPerson person = Robolectric.buildActivity(ViewPerson.class, view).setup().get();
		assertEquals("Zoe Young", ((TextView) person.findViewById(R.id.item_name)).getText().toString());
	}

	@Test
	public void placesOfOneTagAreListedAndATapOpensViewPlace() {
		storeOnly(2, 5, "Noodle Bar", 7, "Airport", 5, "Bistro");
		// The picker lists "All categories" first, then the tags by name: Favorites, Restaurants, ...
		ListPlaces list = browse(ListPlaces.class, 2, 2);
		// Only the two tag-5 places are listed; "Airport" under tag 7 is left out.
		assertEquals("Bistro;Noodle Bar;", names(list));
		assertEquals(View.GONE, list.findViewById(R.id.no_records_found).getVisibility());

		Intent view = tap(list, 0);
		assertEquals(ViewPlace.class.getName(), view.getComponent().getClassName());
		assertEquals("Bistro", ((Item) view.getParcelableExtra("com.syvora.one23recall.ITEM")).getName());

		// With no pairs, category 2 is emptied before it is browsed again across all tags.
		storeOnly(2);
		list = browse(ListPlaces.class, 2, 0);
		assertEquals(0, list.listView.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_records_found).getVisibility());
	}
}
