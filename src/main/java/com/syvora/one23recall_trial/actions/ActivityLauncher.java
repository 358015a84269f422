/*
 * Static helpers that turn a main-menu choice into an activity launch. onFormChosen loads the tags
 * for the chosen form and either continues straight away with the first tag or shows a picker,
 * whose TagPickListener calls back into startFormOrRecords. That method builds the intent for a
 * built-in category screen or for a user designed form. The show methods open the alert and task
 * lists for the header buttons, and seedSampleForms copies the first sample form and its tags from
 * the bundled asset database into local storage. Every launch casts the given Context to Activity,
 * so callers must pass an Activity.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.menu.FindMyCarMenuEntry;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.designer.store.FormItemReader;
import com.syvora.one23recall_trial.actions.designer.store.FormReader;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.actions.recall.ListAllActiveAlerts;
import com.syvora.one23recall_trial.actions.recall.ListAllMissedAlerts;
import com.syvora.one23recall_trial.actions.recall.ListTasks;
import com.syvora.one23recall_trial.dao.AssetDatabaseHelper;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemTagDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Menu;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityLauncher {

	public static void showActiveAlerts(Activity activity) {
		Intent i = new Intent(activity, ListAllActiveAlerts.class);
		activity.startActivity(i);
	}

	/**
	 * Started for a result with request code 1007, unlike the active alerts list.
	 */
	public static void showMissedAlerts(Activity activity) {
		Intent i = new Intent(activity, ListAllMissedAlerts.class);
		activity.startActivityForResult(i, 1007);
	}

	/**
	 * Opens the task list across all tags for the category with id 9, with the due-today extra set
	 * to 1.
	 */
	public static void showTasks(Activity activity) {
		Intent i = new Intent(activity, ListTasks.class);
		i.putExtra("com.syvora.one23recall.TAG", Tag.ALL_CATEGORIES);
		i.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(activity).findCategory(9L));
		i.putExtra("com.syvora.one23recall.DUE_TODAY", 1);
		activity.startActivity(i);
	}

	/**
	 * Built-in forms (type 0) open the category screen class for the mode: default for a new
	 * record, alternate for browsing. Other forms open EditCustomForm with a fresh Record when
	 * creating, or ListRecords otherwise. Every path adds the tag and starts result request 1004.
	 */
	static void startFormOrRecords(Context context, ItemValueSource form
			, Tag t, boolean newRecord) {
		DebugLog.logVerbose(ActivityLauncher.class, "Continue with " + form
				+ "and " + t);
		DebugLog.logVerbose(ActivityLauncher.class, "New record " + newRecord);

		Intent i;

		// form type 0 marks a built-in category form, otherwise a user designed form
		if (form.getFormType() == 0) {
			Category c = CategoryDao.getInstance(context).findCategory(
					form.getTimestamp());
			i = new Intent(context, form.getClassForType(newRecord ? Menu.MODE_DEFAULT : Menu.MODE_ALTERNATE));
			i.putExtra("com.syvora.one23recall.TAG", t);
			i.putExtra("com.syvora.one23recall.CATEGORY", c);

			// The find-my-car entry also carries an item: a new one named My car under the chosen
			// tag, or the stored park spot when browsing.
			if (form instanceof FindMyCarMenuEntry) {
				Item item;
				if (newRecord) {
					item = new Item(8L, t.getId());
					item.setName("My car");
				} else {
					item = ItemDao.getInstance(context).getParkSpot();
				}
				i.putExtra("com.syvora.one23recall.ITEM", item);
			}

		} else {
			if (newRecord) {
				// A non-zero form type is cast to Form here and to Parcelable below, so such
				// sources must be both.
				Form f = (Form) form;
				Record rec = Record.create(f, t);
				i = new Intent(context, EditCustomForm.class);
				i.putExtra("com.syvora.one23recall.ITEM", rec);

			} else {
				i = new Intent(context, ListRecords.class);
			}
			i.putExtra("com.syvora.one23recall.TAG", t);
			i.putExtra("com.syvora.one23recall.FORM", (Parcelable) form);
		}

		((Activity) context)
				.startActivityForResult(i, 1004);

	}

	/**
	 * Labels follow the list order, so the index the dialog reports maps straight back to the same
	 * list in TagPickListener. The new-category button is added only when creating a record.
	 */
	private static void showTagPicker(Context context, ArrayList tags,
			ItemValueSource form, boolean newRecord) {
		CharSequence[] items = new CharSequence[tags.size()];
		for (int i = 0; i < tags.size(); i++) {
			items[i] = ((Tag) tags.get(i)).getName();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.pick_a_category);
		builder.setItems(items, new TagPickListener(context, form, tags,
				newRecord));

		AlertDialog alertDialog = builder.create();
		if (newRecord) {
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context
					.getResources().getString(R.string.new_category),
					new NewCategoryListener(context, form));
		}
		alertDialog.show();
	}

	/**
	 * Reads the first form from the asset database together with its items and tags, then closes
	 * and deletes that database. It saves them locally only if the local store has no forms yet.
	 * Any exception is printed and not rethrown.
	 */
	public static void seedSampleForms(Context context) {
		try {
			DebugLog.logVerbose(ActivityLauncher.class, "Creating ugrade db...");
			AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
			SQLiteDatabase upgradeDb = helper.getDatabase();

			DebugLog.logVerbose(ActivityLauncher.class,
					"Get upgrade form DAO...");
			FormReader formReader = FormReader.getInstance(context, upgradeDb);
			DebugLog.logVerbose(ActivityLauncher.class,
					"Getting sample forms...");
			ArrayList uForms = formReader.findAll();
			DebugLog.logVerbose(ActivityLauncher.class, "Sample forms cnt = "
					+ uForms.size());
			Form uForm = (Form) uForms.get(0);

			DebugLog.logVerbose(ActivityLauncher.class,
					"Getting form items...");
			FormItemReader itemReader = FormItemReader.getInstance(context,
					upgradeDb);
			ArrayList uItems = itemReader.query(new String[] { uForm
					.getTimestamp()
					+ "" });
			DebugLog.logVerbose(ActivityLauncher.class, "Form items cnt = "
					+ uItems.size());
			uForm.setItems(uItems);

			ItemTagDao connection = ItemTagDao.getInstance(context, upgradeDb);
			ArrayList uTags = connection.findByCategory(uForm.getTimestamp(),
					1L);
			DebugLog.logVerbose(ActivityLauncher.class, "Custom tags : "
					+ uTags);
			// The asset file is deleted before the local store is checked, so it is removed even
			// when nothing gets copied.
			FormReader.resetConnection();
			helper.deleteDatabaseFile();

			DebugLog
					.logVerbose(ActivityLauncher.class, "Get local form DAO...");
			FormStore store = FormStore.getInstance(context);

			if (store.findAll().isEmpty()) {
				DebugLog.logVerbose(ActivityLauncher.class,
						"Saving sample forms to local...");

				uForm.setId(-1L);
				store.saveForm(uForm);

				DebugLog.logVerbose(ActivityLauncher.class, "Saving tags...");
				for (Iterator iter = uTags.iterator(); iter.hasNext();) {
					Tag t = (Tag) iter.next();
					t.setId(-1L);
					// Each tag is re-pointed at the saved form's timestamp, narrowed from long to
					// int.
					t.setCategoryId((int) uForm.getTimestamp());
					TagDao.getInstance(context).save(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When there are fewer than two tags, the first is used without showing a picker. Otherwise a
	 * picker is shown. When browsing, Tag.ALL_CATEGORIES goes first, so tags [A, B] become [all,
	 * A, B] and tapping index 0 passes the all entry.
	 */
	public static void onFormChosen(Context context, ItemValueSource form,
			boolean newRecord) {
		DebugLog.logVerbose(
				ActivityLauncher.class,
				String.format("User choice form=%1$s newRec=%2$s",
						form, newRecord));
		ArrayList tags = TagDao.getInstance(context).findByCategoryAndFormType(
				form.getTimestamp(), form.getFormType());
		DebugLog.logVerbose(ActivityLauncher.class, "Tags : " + tags);
		if (tags.size() < 2)
			startFormOrRecords(context, form, (Tag) tags.get(0), newRecord);
		else {
			if (!newRecord)
				tags.add(0, Tag.ALL_CATEGORIES);
			showTagPicker(context, tags, form, newRecord);
		}
	}
}
