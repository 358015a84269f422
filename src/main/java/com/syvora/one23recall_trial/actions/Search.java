/*
 * Searches plain items and form records for a text of at least 3 characters and shows both in one
 * result list. runSearch trims the text, shows a progress dialog and starts a LoadItemsTask. Of
 * the ItemListCallbacks methods, work runs the ItemDao and RecordStore queries, and onResult
 * merges their lists into a SearchResultAdapter. Tapping a result opens its viewer with request
 * 1003, and a reply that reports a change reruns the search.
 */
package com.syvora.one23recall_trial.actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.actions.recall.ItemListCallbacks;
import com.syvora.one23recall_trial.actions.recall.LoadItemsTask;
import com.syvora.one23recall_trial.adapter.SearchResultAdapter;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public class Search extends ProtoActivity  implements AdapterView.OnItemClickListener, ItemListCallbacks {

	private ListView resultsList;
	private EditText searchText;
	private ArrayList items; 
	private ArrayList records;
	private ArrayList forms;
	private ArrayList categories;

	public ProgressDialog progressDialog;
	
	
	/**
	 * Returns true when the text was too short and nothing was started. The trimmed text is
	 * written back into the field, so the length check and the queries in work see the same text:
	 * "  ab  " becomes "ab" and is refused.
	 */
	final boolean runSearch() {
		boolean error = false;
		
		String text = this.searchText.getText().toString().trim();
		
		this.searchText.setText(text);

		if (this.searchText.getText().toString().length() < 3) {
			Toast.makeText(this,
					"Search text should contain at least 3 letters!", Toast.LENGTH_SHORT).show();
			error = true;
		} else {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.searchText.getWindowToken(), 0);

			// Dismissed and set back to null in onResult.
			this.progressDialog = ProgressDialog.show(this, "", "Searching...",
					true);
			new LoadItemsTask(this).execute();
		}
		
		return error;
	}
	/**
	 * Items come first, then records, in one list. work must have set both lists before this
	 * runs.
	 */
	public final void onResult(String resultMsg) {
		this.progressDialog.dismiss();
		this.progressDialog = null;
		ArrayList arr = new ArrayList();
		
		for (Item i : (ArrayList<Item>) this.items) {
			arr.add(i);
		}
		
		for (Record r : (ArrayList<Record>) this.records) {
			arr.add(r);
		}
		
		this.resultsList.setAdapter(new SearchResultAdapter(this, arr, this.forms, this.categories));
		
		if ((this.items.isEmpty()) && (this.records.isEmpty()))
			Toast.makeText(this, "No matches found...", Toast.LENGTH_SHORT).show();
	}
	public final int getLayoutId() {
		
		return R.layout.search;
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.resultsList = ((ListView) findViewById(android.R.id.list));
		this.resultsList.setOnItemClickListener(this);

		this.searchText = ((EditText) findViewById(R.id.search_txt));
		this.searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

		((ImageButton) findViewById(R.id.search_btn)).setOnClickListener(new SearchButtonListener(this));
	}

	/**
	 * A null forms list marks the first search. Forms with their field items, and all categories,
	 * are loaded only then and reused by later searches and by onItemClick.
	 */
	public final void work() {
		if (this.forms == null) {
			this.forms = FormStore.getInstance(this).findAll();
			
			for (Form f : (ArrayList<Form>) this.forms) {
				
				f.setItems(FormItemStore.getInstance(this).query(new String[] {"" + f.getTimestamp() }));
			}
			
			this.categories = CategoryDao.getInstance(this).findAll();
		}

		// The query text is read from the field as runSearch left it, already trimmed.
		this.items = ItemDao.getInstance(this).search(this.searchText.getText().toString());
		DebugLog.logVerbose(getClass(), "Items found : " + this.items.size());

		this.records = RecordStore.getInstance(this).searchByText(this.searchText.getText().toString());
		DebugLog.logVerbose(getClass(), "Records found : " + this.records.size());
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Items and records both arrive as ARecord, but getFormId means a category id for an Item
		// and a form timestamp for a Record, as the two lookups below show.
		ARecord rec = (ARecord)parent.getItemAtPosition(position);
		
		Intent intent = null;
		
		if (rec instanceof Item) {
		
			Category cat = null;
		
			// With no match, CATEGORY is sent as null.
			for (Iterator iter = this.categories.iterator(); iter.hasNext(); ) {
				Category c = (Category)iter.next();
				if (rec.getFormId() == c.getId()) {
					cat = c;
					break;
				}
			}
		
			intent = new Intent(this, ((Item)rec).getViewClass());
			intent.putExtra("com.syvora.one23recall.CATEGORY", cat);
		} else {
			
			Form form = null;
			
			// With no match, FORM is sent as null.
			for (Iterator iter = this.forms.iterator(); iter.hasNext(); ) {
				Form f = (Form)iter.next();
				if (rec.getFormId() == f.getTimestamp()) {
					form = f;
					break;
				}
			}
			intent = new Intent(this, ViewCustomForm.class);
			intent.putExtra("com.syvora.one23recall.FORM", form);
		}
		
		intent.putExtra("com.syvora.one23recall.ITEM", rec);
		// The tag is fetched by id for either kind of result.
		Tag tag = TagDao.getInstance(this).getTagById(rec.getTagId());
		intent.putExtra("com.syvora.one23recall.TAG", tag);
		
		startActivityForResult(intent, 1003);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. Any reply with data and a modified or deleted flag
		// reruns the whole search rather than patching the list.
		if (requestCode == 1003 && data != null) {
			boolean modified = data.getBooleanExtra("com.syvora.one23recall.MODIFIED", false);
			boolean deleted = data.getBooleanExtra("com.syvora.one23recall.DELETED", false);
		
			if ((modified) || (deleted)) {
				DebugLog.logVerbose(getClass(), "Deleted or modified...");
				runSearch();
			}
		}
	}
}
