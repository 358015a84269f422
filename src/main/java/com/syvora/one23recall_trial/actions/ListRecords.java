/*
 * Lists the records of one form under one tag and opens a record for viewing. onCreate reads the
 * form and tag from the intent, loads the form's field items, shows a progress dialog and starts a
 * BackgroundTask. runInBackground fills records, and onComplete closes the dialog and binds a
 * RecordAdapter. Tapping a record opens ViewCustomForm with request 1003. onActivityResult then
 * replaces or drops that record in the cached list by id, without a reload.
 */
package com.syvora.one23recall_trial.actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.a.BackgroundTask;
import com.syvora.one23recall_trial.actions.a.TaskCallback;
import com.syvora.one23recall_trial.actions.designer.RecordAdapter;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class ListRecords extends ProtoActivity implements
		AdapterView.OnItemClickListener, TaskCallback {

	private ListView listView;

	private ProgressDialog progressDialog;
	private ArrayList records;
	private Form form;
	private Tag tag;

	public final int getLayoutId() {
		return R.layout.list_records;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listView = ((ListView) findViewById(android.R.id.list));

		this.listView.setOnItemClickListener(this);

		this.form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");

		DebugLog.logVerbose(getClass(), "Run Form : " + this.form);

		setTitle(this.form.getName());

		// The query argument is the form's timestamp as a string; the same timestamp is what
		// RecordStore.findByForm later receives.
		ArrayList items = FormItemStore.getInstance(this).query(
				new String[] { "" + this.form.getTimestamp() });
		this.form.setItems(items);

		this.tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");

		DebugLog.logVerbose(getClass(), "Tag : " + this.tag);

		// Both FORM and TAG extras must be present, as both are dereferenced here.
		setTitleText(this.form.getName() + " - " + this.tag.getName());
		
		this.progressDialog = ProgressDialog.show(this, null,
				getResources().getString(R.string.loading), true);
		
		// records stays null until runInBackground has run, and onComplete reads it.
		new BackgroundTask(this).execute();

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ViewCustomForm.class);
		Record item = (Record) parent.getItemAtPosition(position);
		intent.putExtra("com.syvora.one23recall.ITEM", item);

		// For the all-categories tag, the record's own tag is looked up by its tagId, so the
		// viewer receives that real tag.
		if (this.tag.getId() == Tag.ALL_CATEGORIES_ID) {
			intent.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(this)
					.getTagById(item.getTagId()));
		} else {
			intent.putExtra("com.syvora.one23recall.TAG", this.tag);
		}
		intent.putExtra("com.syvora.one23recall.FORM", this.form);

		startActivityForResult(intent, 1003);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		DebugLog.logVerbose(getClass(), "Activity result ...");
		
		// Only a RESULT_OK reply to request 1003 is handled. Anything else leaves the list
		// unchanged.
		if ((resultCode != RESULT_OK)
				|| (requestCode != 1003)) {
			return;
		}

		boolean modified = data.getBooleanExtra("com.syvora.one23recall.MODIFIED", false);
		boolean deleted = data.getBooleanExtra("com.syvora.one23recall.DELETED", false);
		Record item = data.getParcelableExtra("com.syvora.one23recall.ITEM");
		DebugLog.logVerbose(getClass(), "Deleted=" + deleted + " modified="
				+ modified + " heavy=" + item.isDirty());

		// Records match by id. A modified record replaces the old one at the same position, and a
		// deleted one is only removed. With no matching id, the list stays as it was.
		if ((modified) || (deleted)) {
			for (int i = 0; i < this.records.size(); i++) {
				Record it = (Record) this.records
						.get(i);

				if (item.getId() == it.getId()) {
					this.records.remove(i);
					if (modified) {
						this.records.add(i, item);
					}
					break;
				}

			}

		}

		// A new RecordAdapter is set over the changed list, and the empty notice is re-checked
		// because a delete may have removed the last record.
		if ((modified) || (deleted)) {
			DebugLog.logVerbose(getClass(), "Deleted or modified...");
			this.listView.setAdapter(new RecordAdapter(this,
					this.records, this.form));
			View notFound = findViewById(R.id.no_records_found);
			if (this.records.isEmpty())
				notFound.setVisibility(View.VISIBLE);
			else
				notFound.setVisibility(View.GONE);
		}
	}

	/**
	 * Only fills records, which onComplete reads afterwards; no views are touched here.
	 */
	public final void runInBackground() {
		this.records = RecordStore.getInstance(this).findByForm(
				this.form.getTimestamp(), this.tag.getId(), false);
		DebugLog.logVerbose(getClass(), "Items : " + this.records);
	}

	public final void onComplete(String resultMsg) {
		DebugLog.logVerbose(getClass(),
				"in afterFetchItems - msg : " + resultMsg);
				
		// The null check lets onComplete run even if no dialog was shown.
		if (this.progressDialog != null) this.progressDialog.cancel();
		
		View notFound = findViewById(R.id.no_records_found);
		if (this.records.isEmpty())
			notFound.setVisibility(View.VISIBLE);
		else {
			notFound.setVisibility(View.GONE);
		}
		this.listView.setAdapter(new RecordAdapter(this, this.records, form));
	}
}
