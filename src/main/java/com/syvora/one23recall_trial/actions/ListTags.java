/*
 * Shows all tags grouped into sections, one per non-system category and one per form, sorted by
 * CategoryRecNameComparator. populateList rebuilds categoryRecs and the CompositeAdapter sections
 * from CategoryDao, FormStore and TagDao. Tapping a tag, or asking for a new one, opens EditTag
 * with request 1001, and any return from it, whatever the result code, rebuilds the whole list.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.adapter.CompositeAdapter;
import com.syvora.one23recall_trial.adapter.TagAdapter;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ListTags extends ProtoActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Created once and reused; populateList clears its sections before adding new ones, so
	 * repeated calls do not stack sections.
	 */
	private CompositeAdapter adapter = new ListTagsSectionAdapter(this);
	public ListView listView;
	public ArrayList categoryRecs;

	// Opens the tag editor for a new tag in the category with the given name.
	static void openNewTagEditor(ListTags tags, String categoryName) {
		Intent intent = new Intent(tags, EditTag.class);

		CategoryRec cat = null;
		// Matches by name only, so if a category and a form share a name, the first in sorted
		// order wins. With no match, CATEGORY is sent as null.
		for (Iterator iter = tags.categoryRecs.iterator(); iter.hasNext();) {
			CategoryRec catRec = (CategoryRec) iter.next();
			if (catRec.getName().equals(categoryName)) {
				cat = catRec;
				break;
			}
		}

		intent.putExtra("com.syvora.one23recall.CATEGORY", cat);
		tags.startActivityForResult(intent, 1001);
	}

	private void populateList() {
		this.categoryRecs = new ArrayList();

		ArrayList cats = CategoryDao.getInstance(this)
				.findNonSystemCategories();

		// Type id 0 marks a category, keyed by its database id.
		for (Category c : (ArrayList<Category>) cats) {
			this.categoryRecs
					.add(new CategoryRec(c.getId(), c.getName(), 0));
		}

		ArrayList forms = FormStore.getInstance(this).findAll();

		for (Form f : (ArrayList<Form>) forms) {
			// Type id 1 marks a form, keyed by its timestamp. The id and type together tell
			// sections apart, as onItemClick relies on.
			this.categoryRecs.add(new CategoryRec(f.getTimestamp(), f
					.getName(), 1));
		}

		Collections.sort(this.categoryRecs, new CategoryRecNameComparator(this));

		this.adapter.getSections().clear();
		for (CategoryRec cr : (ArrayList<CategoryRec>) this.categoryRecs) {

			// Tags are looked up by both id and type, so a category and a form with equal ids get
			// separate tag lists.
			ArrayList tags = TagDao.getInstance(this).findByCategoryAndFormType(
					cr.getId(), cr.getTypeId());

			this.adapter.addSection(cr.getName(), new TagAdapter(this,
					tags));
		}

		this.listView.setAdapter(this.adapter);
	}

	public final int getLayoutId() {
		return R.layout.simple_list;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.listView = ((ListView) findViewById(android.R.id.list));
		this.listView.setOnItemClickListener(this);

		populateList();

		DebugLog.logVerbose(getClass(), "onCreate - done");
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Tag it = (Tag) parent.getItemAtPosition(position);
		DebugLog.logVerbose(getClass(), "List item clicked=" + it);

		// If no category record has the tag's category id and type, CATEGORY is sent as null.
		CategoryRec cat = null;
		for (Iterator iter = this.categoryRecs.iterator(); iter.hasNext();) {
			CategoryRec catRec = (CategoryRec) iter.next();
			if (catRec.getId() == it.getCategoryId() && catRec.getTypeId() == it.getFormTypeId()) {
				cat = catRec;
				break;
			}
		}

		Intent intent = new Intent(this, EditTag.class);
		intent.putExtra("com.syvora.one23recall.CATEGORY", cat);
		intent.putExtra("com.syvora.one23recall.TAG", it);
		startActivityForResult(intent, 1001);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1001)
			populateList();
	}
}
