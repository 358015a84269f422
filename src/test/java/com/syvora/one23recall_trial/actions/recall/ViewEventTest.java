/*
 * Walks a medication from storage to its view screen. The item is saved with two alarm events, the
 * medication form is chosen, and ListMedications is built from the started intent. Tapping its
 * first row opens ViewMedication. The expected first line is computed separately, by rolling the
 * daily alarm's start forward one day at a time until it passes now. The test ends by deleting
 * through the confirm dialog and checking that the row is gone.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.actions.alarms.AlertTestData;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ViewEventTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// AsyncTasks run inline so loads and deletes finish synchronously.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Reads the text of child i, which must be a TextView or the cast fails.
	 */
	private static String text(LinearLayout layout, int i) {
		return ((TextView) layout.getChildAt(i)).getText().toString();
	}

	@Test
	public void aMedicationShowsItsNextAlertAndOneLinePerAlarmAndCanBeDeleted() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ItemEvent daily = AlertTestData.event(5, 1577869200000L);
		ItemEvent once = AlertTestData.event(0, 1622541600000L);
		Item pills = new Item(7L, 24L);
		pills.setName("Vitamin D");
		pills.setAddress("1 Main St");
		pills.getPhones().add(new Phone(-1, 0, 0, "555-0100", "Home"));
		pills.getItemEvents().add(daily);
		pills.getItemEvents().add(once);
		ItemDao.getInstance(host).saveItem(pills);
		ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(7), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ListMedications list = Robolectric.buildActivity(ListMedications.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		// Taps the first row directly on the list's view, which starts ViewMedication for result.
		list.listView.performItemClick(null, 0, 0);
		ViewMedication view = Robolectric.buildActivity(ViewMedication.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(1577869200000L);
		// Adds whole days until the time is strictly after now. A start two and a half days in the
		// past takes three additions and ends half a day ahead.
		while (!next.after(Calendar.getInstance())) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		LinearLayout alerts = view.dateTimeLayout;
		// The daily description is checked at child 2 and the one-time description at child 4.
		assertEquals(5, alerts.getChildCount());
		assertEquals(DateUtils.formatDayDateTime(next.getTimeInMillis()), text(alerts, 0));
		assertEquals(AlarmScheduler.describeEvent(daily), text(alerts, 2));
		assertEquals(AlarmScheduler.describeEvent(once), text(alerts, 4));
		// The phone row label reads "Call pharmacy" rather than the stored "Home" label.
		assertEquals("Call pharmacy", ((TextView) view.findViewById(R.id.fi_phone_type_label)).getText().toString());
		assertEquals("1 Main St", ((TextView) view.findViewById(R.id.address)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.edit_btn).getVisibility());

		view.findViewById(R.id.delete_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After a confirmed delete the screen reports RESULT_OK, and the item no longer loads.
		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		assertNull(ItemDao.getInstance(host).loadItem(pills.getId()));
	}
}
