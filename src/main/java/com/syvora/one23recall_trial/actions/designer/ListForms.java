/*
 * Lists saved forms, loading them through a BackgroundTask that uses this activity as its
 * TaskCallback. runInBackground fills forms from FormStore, and onComplete closes the progress
 * dialog, sets the adapter and shows the empty note when there are no forms. Tapping a form loads
 * its items and opens DesignForm, and any returning screen triggers a fresh load.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.a.BackgroundTask;
import com.syvora.one23recall_trial.actions.a.TaskCallback;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class ListForms extends ProtoActivity implements AdapterView.OnItemClickListener, TaskCallback {

	public ListView list;
	public ArrayList forms;
	/**
	 * Non-null while a load is running, which stops startLoading from starting another.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Closes with RESULT_OK and an intent carrying no extras.
	 */
	final void finishWithResult() {
		Intent i = new Intent(this, getClass());
		setResult(Activity.RESULT_OK, i);
		ListForms.this.finish();
	}

	private void startLoading() {
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(ListForms.this, null,
					this.getResources().getString(R.string.loading), true);
			new BackgroundTask(ListForms.this).execute(new Void[0]);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.list_forms;
	}

	@Override
	public final String getWindowTitle() {
		return getString(R.string.user_forms);
	}

	@Override
	public final void onComplete(String msg) {
		DebugLog.logVerbose(this.getClass(), "in afterFetchItems - msg : " + msg);

		progressDialog.cancel();
		// Clearing the field lets the next startLoading run.
		progressDialog = null;
		FormAdapter oa = new FormAdapter(ListForms.this, this.forms);
		list.setAdapter(oa);

		View none = findViewById(R.id.no_records_found);
		if (this.forms.isEmpty()) {
			none.setVisibility(View.VISIBLE);
		} else {
			none.setVisibility(View.GONE);
		}
	}

	@Override
	public final void runInBackground() {
		// Replaces the list; onComplete builds the adapter from it.
		this.forms = FormStore.getInstance(this).findAll();
		DebugLog.logVerbose(this.getClass(), "Forms : " + this.forms);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any result code, so changes saved in DesignForm appear in the list.
		this.startLoading();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setTitle(this.getString(R.string.user_forms));

		list = (ListView) findViewById(android.R.id.list);
		list.setOnItemClickListener(ListForms.this);

		Button doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new ListFormsDoneClick(this));

		this.startLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Form selected = (Form) parent.getItemAtPosition(position);
		// Items are queried by the form's timestamp as a string, the value DesignForm stores as
		// each new item's form id.
		selected.setItems(FormItemStore.getInstance(this).query(new String[]{"" + selected.getTimestamp()}));
		DebugLog.logVerbose(this.getClass(), "Selected : " + selected);
		Intent i = new Intent(this, DesignForm.class);
		i.putExtra("com.syvora.one23recall.FORM", selected);
		// The result comes back to onActivityResult, which reloads the list.
		startActivityForResult(i, 11005);
	}

}
