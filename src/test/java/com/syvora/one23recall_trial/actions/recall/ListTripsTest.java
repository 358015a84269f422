/*
 * Checks the trip list flow. It starts by clearing every stored trip in category 6 and saving one
 * new trip. It then chooses the category 6 form entry through ActivityLauncher, picks the first
 * option in its dialog, and builds ListTrips from the intent started for result. The single row
 * must show the paused state in its title and the note as its subtitle. Tapping the row must start
 * ViewTrip carrying the same item.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListTripsTest {

	@Test
	public void listsTripsWithTheirStateAndOpensViewTrip() {
		// AsyncTasks run on the calling thread, so list loads finish before the assertions.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ItemDao dao = ItemDao.getInstance(host);
		// ItemDao.delete takes the trip's points along
		for (Object trip : dao.findByCategory(6L, null))
			dao.delete(((Item) trip).getId());
		Item trip = new Item(6L, 21L);
		trip.setName("2");
		trip.setTextNote("Hill walk");
		dao.saveItem(trip);

		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(6L), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // all categories
		// The intent the dialog choice started for result is reused to build the real list screen.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		ListTrips list = Robolectric.buildActivity(ListTrips.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		ListView rows = (ListView) list.findViewById(android.R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		String title = ((TextView) row.findViewById(R.id.list_item_title)).getText().toString();
		// Only the suffix is checked. The title text is passed as the failure message so a
		// mismatch shows what was rendered.
		assertTrue(title, title.endsWith(" - Paused"));
		assertEquals("Hill walk", ((TextView) row.findViewById(R.id.list_item_subtitle)).getText().toString());

		shadowOf(rows).performItemClick(0);
		// The row tap also starts for result, so it is read from the same queue.
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(ViewTrip.class.getName(), open.getComponent().getClassName());
		// The item travels as a parcelable extra, and only its id is compared.
		assertEquals(trip.getId(), ((Item) open.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
	}
}
