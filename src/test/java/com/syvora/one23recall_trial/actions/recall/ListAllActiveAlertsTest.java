/*
 * Robolectric check of the all-alerts screen: three items with one event each are saved, the
 * screen is opened from the home activity's alarm list button, and the adapter and the activity's
 * items list show which rows appear and in what order. A tap on a row is then followed to the
 * ViewMedication intent and the item it carries.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.Startup;
import com.syvora.one23recall_trial.actions.alarms.AlertTestData;
import com.syvora.one23recall_trial.data.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListAllActiveAlertsTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// AsyncTask work runs inline on the calling thread, so once the main looper is idled the
		// loaded list is already in place.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void theHeaderButtonListsTheComingAlertsSoonestFirst() {
		Application app = RuntimeEnvironment.getApplication();
		Item pills = AlertTestData.saveItem(app, 7L, 24L, "Pills", AlertTestData.event(0, 1861952400000L));
		AlertTestData.saveItem(app, 3L, 11L, "Standup", AlertTestData.event(1, 1577869200000L));
		// "Past" has the same time as "Standup" but event kind 0 rather than 1, and it is not
		// among the three rows expected below.
		AlertTestData.saveItem(app, 3L, 11L, "Past", AlertTestData.event(0, 1577869200000L));
		Startup home = Robolectric.buildActivity(Startup.class).create().get();
		home.findViewById(R.id.alarm_list_btn).performClick();
		ListAllActiveAlerts alerts = Robolectric.buildActivity(ListAllActiveAlerts.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals(3, alerts.listView.getAdapter().getCount());
		assertEquals("Standup", ((Item) alerts.items.get(0)).getName());
		assertEquals("Pills", ((Item) alerts.items.get(1)).getName());
		// "Mom's birthday" is not saved by this test; it is already in the database the test
		// starts on.
		assertEquals("Mom's birthday", ((Item) alerts.items.get(2)).getName());
		assertEquals(0, new ItemDateComparator(alerts).compare(new Item(3L, 11L), new Item(7L, 24L)));   // neither has one

		// In the order asserted above, position 1 is "Pills", so the started intent must carry
		// that item with its one event.
		alerts.listView.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult view = shadowOf(alerts).getNextStartedActivityForResult();
		assertEquals(ViewMedication.class.getName(), view.intent.getComponent().getClassName());
		Item opened = view.intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		assertEquals(pills.getId(), opened.getId());
		assertEquals(1, opened.getItemEvents().size());
	}
}
