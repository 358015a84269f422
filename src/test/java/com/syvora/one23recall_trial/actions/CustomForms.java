package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.util.StartupPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The ways into the sample custom form's screens, as the app takes them. */
final class CustomForms {

	/** Positions of the sample form's items in the screens' container. */
	static final int STATIC_TEXT = 0, NAME = 1, SERVICE = 2, PHONES = 3, EMAILS = 4, LOCATION = 5, DIVIDER = 6,
			RATING = 7, AVAILABLE = 8, NOTES = 9, PHOTOS = 10, VOICE = 11;

	/** The DAOs keep one static connection: each test starts on a new copy of the sample database. */
	static Activity freshSampleDatabase() {
		FreshDatabase.forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StartupPrefs.setPfNoteShown(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static Form sampleForm(Activity host) {
		for (Object entry : new MainMenuBuilder(host).getVisibleItems(host))
			if (entry instanceof Form)
				return (Form) entry;
		throw new AssertionError("no custom form on the home menu");
	}

	static void deleteSampleRecords(Activity host) {
		for (Object r : RecordStore.getInstance(host).queryRecords(false, null))
			RecordStore.getInstance(host).delete(((Record) r).getId());
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The form's "+" on the home menu; the tag picker's entry at pick. */
	static EditCustomForm openNewRecord(Activity host, int pick) {
		ActivityLauncher.onFormChosen(host, sampleForm(host), true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
		ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(1004, next.requestCode);
		return start(EditCustomForm.class, next.intent);
	}

	/** The form's browse button on the home menu, "All categories". */
	static ListRecords openList(Activity host) {
		ActivityLauncher.onFormChosen(host, sampleForm(host), false);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return start(ListRecords.class, shadowOf(host).getNextStartedActivityForResult().intent);
	}

	/** A tap on the list's row at position. */
	static ViewCustomForm openRecord(ListRecords list, int position) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(position);
		ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1003, next.requestCode);
		return start(ViewCustomForm.class, next.intent);
	}

	/** The view screen's Edit button. */
	static EditCustomForm edit(ViewCustomForm view) {
		view.findViewById(R.id.edit_btn).performClick();
		ShadowActivity.IntentForResult next = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(1004, next.requestCode);
		return start(EditCustomForm.class, next.intent);
	}

	/** The sample record "Ace Plumbing" opened for editing, as from its view screen. */
	static EditCustomForm editSampleRecord(Activity host) {
		return edit(openRecord(openList(host), 0));
	}

	/** The record item of the form item with this id. */
	static RecordItem itemOf(Record record, long itemMetaId) {
		for (Object o : record.getRecordItems())
			if (((RecordItem) o).getItemMetaId() == itemMetaId)
				return (RecordItem) o;
		return null;
	}

	static Intent save(EditCustomForm edit) {
		edit.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(edit).getResultIntent();
	}

	static View field(Activity screen, int position) {
		return ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(position);
	}

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String latestMessage() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	/** The record as stored now, with its blobs. */
	static Record stored(Activity host, Intent editResult) {
		Record r = editResult.getParcelableExtra("com.syvora.one23recall.ITEM");
		return RecordStore.getInstance(host).findRecord(r.getId(), true);
	}

	private CustomForms() {
	}
}
