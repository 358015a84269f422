/*
 * Tests the tag list: its section headers, the tag rows below each header, and the activities that
 * a tap or a header's plus button start. Headers are the adapter items that are not Tag instances.
 * rowOf finds a header by its caption, and tag rows are then addressed by their offset from it.
 * The second test checks which category a custom form's tag is edited under.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ListTagsTest {

	@Before
	public void sampleDatabase() {
		// the app keeps its database in statics, which outlive a test: the next DAO call copies the samples afresh
		FreshDatabase.forget();
	}

	@Test
	public void sectionsSortedTapEditsPlusAddsAndTheListReloads() {
		ListTags tags = Robolectric.buildActivity(ListTags.class).setup().get();
		ListAdapter adapter = tags.listView.getAdapter();

		// Collects the header captions in adapter order, so the assertion also checks how they are
		// sorted.
		ArrayList<String> sections = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (!(adapter.getItem(i) instanceof Tag))
				sections.add(caption(tags, i));
		assertEquals(Arrays.asList("Events", "Lists", "People", "Places", "Service Providers", "Tasks"), sections);
		int people = rowOf(tags, "People");
		// Business is expected as the first tag directly below the People header.
		assertEquals("Business", ((Tag) adapter.getItem(people + 1)).getName());

		// a tap on "Family" opens the editor on it
		tap(tags, people + 2);
		IntentForResult edit = shadowOf(tags).getNextStartedActivityForResult();
		assertEquals(EditTag.class.getName(), edit.intent.getComponent().getClassName());
		// Editing an existing tag and adding a new one both use request code 1001.
		assertEquals(1001, edit.requestCode);
		assertEquals("Family", ((Tag) edit.intent.getParcelableExtra("com.syvora.one23recall.TAG")).getName());
		assertEquals("People", ((CategoryRec) edit.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY")).getName());

		// the "+" of "Places" opens the editor for a new tag there
		int places = rowOf(tags, "Places");
		// A fresh header view is built for the Places row and its plus button is clicked, because
		// the adapter supplies that view rather than a laid-out child.
		adapter.getView(places, null, tags.listView).findViewById(R.id.title_plus).performClick();
		IntentForResult add = shadowOf(tags).getNextStartedActivityForResult();
		assertEquals(1001, add.requestCode);
		// A missing TAG extra marks a new tag; the header's category is passed instead.
		assertNull(add.intent.getParcelableExtra("com.syvora.one23recall.TAG"));
		CategoryRec cat = add.intent.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals(2, cat.getId());

		// the editor stores a tag and returns: the list shows it
		TagDao.getInstance(tags).save(new Tag(-1, cat.getId(), cat.getTypeId(), "Museums"));
		// The tag was saved directly through the DAO. An OK result with no data then makes the
		// screen load the list again from the database.
		shadowOf(tags).receiveResult(add.intent, Activity.RESULT_OK, null);
		// Museums is read from the second row below the Places header.
		assertEquals("Museums", ((Tag) tags.listView.getAdapter().getItem(places + 2)).getName());
	}

	@Test
	public void aCustomFormTagOpensTheEditorOnItsForm() {
		// the sample form's id equals the People category's id: the form's tags still belong to the form
		ListTags tags = Robolectric.buildActivity(ListTags.class).setup().get();
		// Taps the first tag below the Service Providers header.
		tap(tags, rowOf(tags, "Service Providers") + 1);

		CategoryRec cat = shadowOf(tags).getNextStartedActivityForResult().intent
				.getParcelableExtra("com.syvora.one23recall.CATEGORY");
		assertEquals("Service Providers", cat.getName());
		// Both the name and the type id 1 are checked, because the id alone cannot tell the form
		// from the category.
		assertEquals(1, cat.getTypeId());
	}

	/**
	 * Builds the view for a row without a convertView and reads its section_header text, so it is
	 * meant only for header rows.
	 */
	private static String caption(ListTags tags, int row) {
		View header = tags.listView.getAdapter().getView(row, null, tags.listView);
		return ((TextView) header.findViewById(R.id.section_header)).getText().toString();
	}

	/**
	 * Scans the header rows in order. When no caption matches, it throws an AssertionError
	 * carrying the section name, so the test fails with that name.
	 */
	private static int rowOf(ListTags tags, String section) {
		ListAdapter adapter = tags.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (!(adapter.getItem(i) instanceof Tag) && caption(tags, i).equals(section))
				return i;
		throw new AssertionError(section);
	}

	/**
	 * Fails the test on a null item, then clicks the row with a freshly built view, using the
	 * position as both position and id.
	 */
	private static void tap(ListTags tags, int row) {
		ListAdapter adapter = tags.listView.getAdapter();
		assertFalse(adapter.getItem(row) == null);
		tags.listView.performItemClick(adapter.getView(row, null, tags.listView), row, row);
	}
}
