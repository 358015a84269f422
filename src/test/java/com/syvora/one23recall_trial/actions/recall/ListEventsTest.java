/*
 * Checks the events list reached from the home menu's browse button for entry 3. After two items
 * are saved, the list is opened with the picker's first entry, the default order and subtitles are
 * checked, and the list is resorted by name; a tap is then followed to ViewEvent. The static row
 * helper reads a row as "title | subtitle" and is shared with the missed-alerts test.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.alarms.AlertTestData;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;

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
public class ListEventsTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static String row(ListView list, int position) {
		// A new row view is built from the adapter with nothing to recycle, so its text reflects
		// the adapter's current data even if the ListView was never laid out.
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.list_item_title)).getText() + " | "
				+ ((TextView) v.findViewById(R.id.list_item_subtitle)).getText();
	}

	@Test
	public void eventsShowTheirNextAlertSortedByTimeOrNameAndOpenOnATap() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AlertTestData.saveItem(host, 3L, 11L, "Annual check", AlertTestData.event(0, 1577869200000L));
		AlertTestData.saveItem(host, 3L, 11L, "Call plumber");
		// onFormChosen with the events entry shows a tag picker; choosing item 0 starts
		// ListEvents, whose intent is replayed below into a built activity.
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(3), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ListEvents list = Robolectric.buildActivity(ListEvents.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals(3, list.listView.getAdapter().getCount());
		// By time, the only item whose subtitle is a date comes first.
		assertEquals("Mom's birthday | " + DateUtils.formatDayDateTime(1904806800000L), row(list.listView, 0));
		list.sortByNameButton.performClick();
		assertEquals("Annual check | Alert Expired", row(list.listView, 0));
		// An item saved without any event shows "Never" as its subtitle.
		assertEquals("Call plumber | Never", row(list.listView, 1));
		assertEquals("Mom's birthday | " + DateUtils.formatDayDateTime(1904806800000L), row(list.listView, 2));
		// by time, two items without a coming alert are equal either way round
		assertEquals(0, new ItemComparator(list, "by time").compare(new Item(3L, 11L), new Item(3L, 11L)));

		// In name order position 2 is "Mom's birthday", so the ViewEvent intent carries it with
		// its one event and request code 1003.
		list.listView.performItemClick(null, 2, 0);
		ShadowActivity.IntentForResult view = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1003, view.requestCode);
		assertEquals(ViewEvent.class.getName(), view.intent.getComponent().getClassName());
		Item item = view.intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		assertEquals("Mom's birthday", item.getName());
		assertEquals(1, item.getItemEvents().size());
	}
}
