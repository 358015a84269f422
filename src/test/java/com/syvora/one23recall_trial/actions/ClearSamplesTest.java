/*
 * Checks that the ClearSamples screen deletes the sample items and custom-form records, marks the
 * samples as deleted and finishes at once.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ClearSamplesTest {

	@Before
	public void setUp() throws Exception {
		// Drops the static database connection so each test starts on a new copy. The executor
		// override runs each AsyncTask inline, so the deletion is done when setup returns.
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() throws Exception {
		FreshDatabase.forget();
	}

	@Test
	public void deletesEveryItemButTheParkSpotAndEveryRecordThenCloses() {
		Context context = RuntimeEnvironment.getApplication();
		// This item, with category 8, is the only one expected to survive the clearing.
		Item car = new Item(8L, 26L);
		car.setName("My car");
		ItemDao.getInstance(context).saveItem(car);

		ClearSamples done = Robolectric.buildActivity(ClearSamples.class).setup().get();
		// The screen finishes during its own setup, with no click needed.
		assertTrue(done.isFinishing());

		ItemDao items = ItemDao.getInstance(context);
		// An empty where clause makes findAll return every item.
		items.setWhereClause("");
		ArrayList left = items.findAll();
		assertEquals(1, left.size());
		assertEquals(8L, ((Item) left.get(0)).getCategory());
		assertEquals(0, RecordStore.getInstance(context).queryRecords(false, null).size());
		// The screen also records in StartupPrefs that the samples are gone.
		assertTrue(StartupPrefs.isDeleted(context));
	}
}
