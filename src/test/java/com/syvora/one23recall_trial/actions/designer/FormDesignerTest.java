/*
 * Exercises the form designer's screens one at a time, each started with the extras it reads.
 * These are the form list, the form properties editor for a new or an existing form, the
 * first-category step and the category list of a new form, the design view, the item list with its
 * reorder mode, and the item properties editor. A test checks a screen's next started activity or
 * its result rather than running the next screen, except where it builds that screen itself. Forms
 * are keyed by their timestamp, which both FormStore.findById and the FormItemStore query take.
 */
package com.syvora.one23recall_trial.actions.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.EditTag;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.dao.FreshDatabase;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The designer's screens, each started directly with the extras its code reads (nothing in the trial opens them). */
@RunWith(RobolectricTestRunner.class)
public class FormDesignerTest {

	@Before
	public void setUp() throws Exception {
		FreshDatabase.forget();
		// Makes each AsyncTask run synchronously in the caller, so lists built in the background
		// are filled before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Sets the screen class as the intent's component, so a bare intent with extras starts
		// that screen; setup() takes it through create, start and resume.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The sample form with its items, as ListForms hands it to DesignForm. */
	private static Form sampleForm() {
		// Takes the first stored form and its items, queried by its timestamp as a string
		// argument. The tests rely on it being "Service Providers" with 12 items.
		Form form = (Form) FormStore.getInstance(RuntimeEnvironment.getApplication()).findAll().get(0);
		form.setItems(FormItemStore.getInstance(RuntimeEnvironment.getApplication()).query(new String[] { "" + form.getTimestamp() }));
		return form;
	}

	@Test
	public void listFormsShowsTheFormsAndATapOpensDesignFormWithItsItems() {
		ListForms forms = start(ListForms.class, new Intent());
		ShadowLooper.idleMainLooper();

		ListView list = forms.list;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Service Providers", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_text_1)).getText());
		// A tap on row 0 starts DesignForm for result with the form, its items included.
		list.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult design = shadowOf(forms).getNextStartedActivityForResult();
		assertEquals(DesignForm.class.getName(), design.intent.getComponent().getClassName());
		Form form = design.intent.getParcelableExtra("com.syvora.one23recall.FORM");
		assertEquals(12, form.getItems().size());
		Form vehicles = new Form();
		vehicles.setName("Vehicles");
		// A form saved while DesignForm is open. The list shows it once DesignForm returns, even
		// canceled, so the list is reloaded on that return.
		FormStore.getInstance(forms).saveForm(vehicles);
		shadowOf(forms).receiveResult(design.intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());

		forms.findViewById(R.id.btn_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(forms).getResultCode());
	}

	/** EditFormProperties with no FORM: a new form named as given, saved; returns what it started. */
	private static Intent createForm(String name) {
		// Without a FORM extra the screen makes a new form. After save, the helper returns the
		// next started activity: NewFormCreated with the new form.
		EditFormProperties props = start(EditFormProperties.class, new Intent());
		((EditText) props.findViewById(R.id.et_form_name)).setText(name);
		props.findViewById(R.id.btn_save).performClick();
		assertTrue(props.isFinishing());
		return shadowOf(props).getNextStartedActivity();
	}

	private static void assertRefused(Activity screen, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The refusal is an alert with the given string resource, and the screen stays open for
		// the input to be corrected.
		assertEquals(screen.getString(message), shadowOf(dialog).getMessage());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aNewFormNeedsANameAndIsSavedWithItsMenuButtonAndDefaultCategory() {
		EditFormProperties props = start(EditFormProperties.class, new Intent());
		props.findViewById(R.id.btn_save).performClick();
		// The menu button count is taken after the refused save, so the later +1 shows that the
		// one successful save added exactly one button.
		assertRefused(props, R.string.al_form_name_mandatory);
		int buttons = MenuButtonDao.getInstance(props).findAll().size();

		Intent next = createForm("Vehicles");

		assertEquals(props.getString(R.string.form_created), ShadowToast.getTextOfLatestToast());
		assertEquals(NewFormCreated.class.getName(), next.getComponent().getClassName());
		Form form = next.getParcelableExtra("com.syvora.one23recall.FORM");
		assertEquals("Vehicles", ((Form) FormStore.getInstance(props).findById(form.getTimestamp())).getName());
		assertEquals(buttons + 1, MenuButtonDao.getInstance(props).findAll().size());
		// The new form gets a single tag named "Default category", found under the form's
		// timestamp with form type 1.
		ArrayList<Tag> tags = TagDao.getInstance(props).findByCategoryAndFormType(form.getTimestamp(), 1L);
		assertEquals(1, tags.size());
		assertEquals("Default category", tags.get(0).getName());
	}

	@Test
	public void aFormWithFormIsRenamedAndReturned() {
		EditFormProperties props = start(EditFormProperties.class,
				new Intent().putExtra("com.syvora.one23recall.FORM", sampleForm()));
		assertEquals("Service Providers", ((EditText) props.findViewById(R.id.et_form_name)).getText().toString());
		props.findViewById(R.id.fi_voice_btn).performClick();
		ShadowActivity.IntentForResult speech = shadowOf(props).getNextStartedActivityForResult();
		// The speech request code here is 1105, and "trades" comes back as "Trades", both in the
		// returned form and in the store.
		assertEquals(1105, speech.requestCode);
		shadowOf(props).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("trades"))));
		props.findViewById(R.id.btn_save).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(props).getResultCode());
		Form returned = shadowOf(props).getResultIntent().getParcelableExtra("com.syvora.one23recall.FORM");
		assertEquals("Trades", returned.getName());
		assertEquals("Trades", ((Form) FormStore.getInstance(props).findById(returned.getTimestamp())).getName());
	}

	@Test
	public void newFormCreatedNeedsTheFirstCategoryNameThenOpensTheCategories() {
		Intent intent = createForm("Vehicles");
		NewFormCreated created = start(NewFormCreated.class, intent);
		created.findViewById(R.id.btn_continue).performClick();
		// Continue with an empty name is refused. With "Cars", the form still has one category,
		// now named Cars, rather than a second one beside the default.
		assertRefused(created, R.string.category_name_mandatory);

		((EditText) created.findViewById(R.id.tag_input)).setText("Cars");
		created.findViewById(R.id.btn_continue).performClick();

		Form form = intent.getParcelableExtra("com.syvora.one23recall.FORM");
		ArrayList<Tag> tags = TagDao.getInstance(created).findByCategoryAndFormType(form.getTimestamp(), 1L);
		assertEquals(1, tags.size());
		assertEquals("Cars", tags.get(0).getName());
		Intent next = shadowOf(created).getNextStartedActivity();
		assertEquals(NewFormCategories.class.getName(), next.getComponent().getClassName());
		assertTrue(created.isFinishing());
	}

	@Test
	public void newFormCategoriesListsTheCategoriesOpensEditTagAndGoesOnToDesignForm() {
		Intent intent = createForm("Vehicles");
		Form form = intent.getParcelableExtra("com.syvora.one23recall.FORM");
		NewFormCategories categories = start(NewFormCategories.class, new Intent().putExtra("com.syvora.one23recall.FORM", form));
		ListView list = (ListView) categories.findViewById(android.R.id.list);
		assertEquals(1, list.getAdapter().getCount());

		// The plus in the categories title starts EditTag for result with request code 1001.
		categories.findViewById(R.id.categories_title).findViewById(R.id.title_plus).performClick();
		ShadowActivity.IntentForResult add = shadowOf(categories).getNextStartedActivityForResult();
		assertEquals(EditTag.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(1001, add.requestCode);
		EditTag editTag = Robolectric.buildActivity(EditTag.class, add.intent).setup().get();
		((EditText) editTag.findViewById(R.id.tag_input)).setText("Bikes");
		editTag.findViewById(R.id.save_btn).performClick();
		// Saving a category asks whether to add another. No closes EditTag, whose result is then
		// handed back by hand to the categories screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // no other category
		ShadowLooper.idleMainLooper();
		shadowOf(categories).receiveResult(add.intent, shadowOf(editTag).getResultCode(), shadowOf(editTag).getResultIntent());
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is now Bikes, ahead of Cars, and a tap starts the tag's editor with it.
		list.performItemClick(null, 0, 0);
		Tag tapped = shadowOf(categories).getNextStartedActivityForResult().intent.getParcelableExtra("com.syvora.one23recall.TAG");
		assertEquals("Bikes", tapped.getName());

		categories.findViewById(R.id.btn_done).performClick();
		Intent design = shadowOf(categories).getNextStartedActivity();
		assertEquals(DesignForm.class.getName(), design.getComponent().getClassName());
		assertEquals("Vehicles", ((Form) design.getParcelableExtra("com.syvora.one23recall.FORM")).getName());
	}

	@Test
	public void designFormDrawsTheItemsDisabledOpensTheItemListAndReturnsTheForm() {
		Form form = sampleForm();
		DesignForm design = start(DesignForm.class, new Intent().putExtra("com.syvora.one23recall.FORM", form));
		assertEquals("Service Providers", ((TextView) design.findViewById(R.id.form_name)).getText());
		// The design draws the items with their inputs disabled: the text line found in the
		// container cannot be edited.
		assertFalse(design.findViewById(R.id.container).findViewById(R.id.fi_text_line).isEnabled());

		design.findViewById(R.id.btn_edit_items).performClick();
		ShadowActivity.IntentForResult items = shadowOf(design).getNextStartedActivityForResult();
		assertEquals(ListFormItems.class.getName(), items.intent.getComponent().getClassName());
		form.setName("Trades");
		// A form returned from the item list replaces the shown one, so the renamed form's name
		// appears at once.
		shadowOf(design).receiveResult(items.intent, Activity.RESULT_OK,
				new Intent().putExtra("com.syvora.one23recall.FORM", form));
		assertEquals("Trades", ((TextView) design.findViewById(R.id.form_name)).getText());

		design.findViewById(R.id.btn_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(design).getResultCode());
		assertEquals("Trades", ((Form) shadowOf(design).getResultIntent().getParcelableExtra("com.syvora.one23recall.FORM")).getName());
	}

	/**
	 * Joins the first text of every row the adapter reports, each followed by '|'.
	 */
	private static String rows(ListFormItems items) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < items.list.getAdapter().getCount(); i++)
			names.append(((TextView) items.list.getAdapter().getView(i, null, items.list).findViewById(R.id.row_text_1)).getText()).append('|');
		return names.toString();
	}

	/**
	 * Builds the stored order as "displaySeq:typeId" pairs, such as "1:9 2:10". They are read from
	 * FormItemStore rather than the list, to show the order was persisted.
	 */
	private static String stored(Form form) {
		StringBuilder names = new StringBuilder();
		for (Object o : FormItemStore.getInstance(RuntimeEnvironment.getApplication()).query(new String[] { "" + form.getTimestamp() }))
			names.append(((FormItem) o).getDisplaySeq()).append(':').append(((FormItem) o).getTypeId()).append(' ');
		return names.toString().trim();
	}

	@Test
	public void listFormItemsNamesTheItemsAndATapOpensItsProperties() {
		Form form = sampleForm();
		ListFormItems items = start(ListFormItems.class, new Intent().putExtra("com.syvora.one23recall.FORM", form));
		// Row 2 is Service, whose item type id is 3. EditItemProperties gets the item under the
		// FormItem class name as key, with request code 1004.
		assertEquals("Static text|Name|Service|Phones|E-mails|Location|Divider|Rating|Available on|Notes|Photos|Voice memo|", rows(items));

		items.list.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult edit = shadowOf(items).getNextStartedActivityForResult();
		assertEquals(EditItemProperties.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(1004, edit.requestCode);
		assertEquals(3, ((FormItem) edit.intent.getParcelableExtra(FormItem.class.getName())).getTypeId());

		items.findViewById(R.id.btn_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
	}

	@Test
	public void aTitleOfDigitsIsShownAsTypedInTheItemListAndTheDesign() {
		Form form = sampleForm();
		((FormItem) form.getItems().get(1)).findProperty(1).setVal("1984");
		assertTrue(rows(start(ListFormItems.class, new Intent().putExtra("com.syvora.one23recall.FORM", form))).startsWith("Static text|1984|"));
		DesignForm design = start(DesignForm.class, new Intent().putExtra("com.syvora.one23recall.FORM", form));
		assertEquals("1984", ((TextView) ((ViewGroup) design.findViewById(R.id.container)).getChildAt(1).findViewById(R.id.fi_view_title)).getText().toString());
	}

	@Test
	public void reorderModeMovesItemsWrapsAtBothEndsAndStoresTheOrder() {
		Form form = sampleForm();
		ListFormItems items = start(ListFormItems.class, new Intent().putExtra("com.syvora.one23recall.FORM", form));
		// The reorder button toggles the mode and switches its label between "Reorder" and
		// "Reorder Done".
		items.reorderButton.performClick();
		assertEquals("Reorder Done", items.reorderButton.getText().toString());
		ListView list = items.list;

		// Before this, the stored order is 1:9 2:10 3:3 4:6 5:4 6:5 7:2 8:8 9:1 10:11 11:7 12:12,
		// so static text is type 9. Moving row 0 up wraps it to seq 12 and shifts the rest up by
		// one.
		list.getAdapter().getView(0, null, list).findViewById(R.id.move_up_btn).performClick(); // static text to the end
		assertEquals("1:10 2:3 3:6 4:4 5:5 6:2 7:8 8:1 9:11 10:7 11:12 12:9", stored(form));
		// Moving row 11 down wraps it back to the top, restoring the starting order. Moving row 0
		// down then swaps it with row 1, giving 1:10 2:9.
		list.getAdapter().getView(11, null, list).findViewById(R.id.move_down_btn).performClick(); // and back to the top
		list.getAdapter().getView(0, null, list).findViewById(R.id.move_down_btn).performClick(); // one down
		assertEquals("1:10 2:9 3:3 4:6 5:4 6:5 7:2 8:8 9:1 10:11 11:7 12:12", stored(form));

		// While reordering, a tap starts nothing.
		list.performItemClick(null, 0, 0); // taps open nothing while reordering
		assertEquals(null, shadowOf(items).getNextStartedActivity());
		items.reorderButton.performClick();
		assertEquals("Reorder", items.reorderButton.getText().toString());
	}

	/** The values the property editors hold: texts, chosen radio buttons in (), spinner choices in <>. */
	private static void editorValues(View v, StringBuilder out) {
		// Spinner is tested before ViewGroup because a Spinner is itself a ViewGroup; unchecked
		// radio buttons and other views add nothing.
		if (v instanceof EditText)
			out.append(((EditText) v).getText()).append(' ');
		else if (v instanceof RadioButton && ((RadioButton) v).isChecked())
			out.append('(').append(((RadioButton) v).getText()).append(") ");
		else if (v instanceof Spinner)
			out.append('<').append(((Spinner) v).getSelectedItem()).append("> ");
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				editorValues(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void editItemPropertiesShowsEachItemTypesEditorsTakesSpeechAndCancels() {
		Form form = sampleForm();
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.item_names);
		String[] expected = {
				"Plumber, dentist, mechanic: keep the people who work for you in one place. <16> (Cyan)",
				"Name", "Service Plumber Electrician Doctor Dentist Mechanic Other", "Phones", "E-mails",
				"Location Address (GPS + Address)", "()", "Rating <Horizontal> Good OK Poor",
				"Available on <3 columns> Mon Tue Wed Thu Fri Sat Sun", "Notes", "Photos", "Voice memo" };
		for (int i = 0; i < expected.length; i++) {
			FormItem item = (FormItem) form.getItems().get(i);
			EditItemProperties props = start(EditItemProperties.class, new Intent()
					.putExtra("com.syvora.one23recall.FORM", form).putExtra(FormItem.class.getName(), item));
			// Item type ids count from 1, so type id t is named by entry t - 1 of item_names.
			assertEquals(names[item.getTypeId() - 1], ((TextView) props.findViewById(R.id.form_name)).getText());
			StringBuilder values = new StringBuilder();
			editorValues(props.findViewById(R.id.container), values);
			// The expected strings follow the item order, one per item, each holding the editors'
			// values collected depth first.
			assertEquals(expected[i], values.toString().trim());
		}

		FormItem name = (FormItem) form.getItems().get(1); // the text line "Name"
		EditItemProperties props = start(EditItemProperties.class, new Intent()
				.putExtra("com.syvora.one23recall.FORM", form).putExtra(FormItem.class.getName(), name));
		EditText title = (EditText) props.findViewById(R.id.fip_edit_property_title);
		// The voice button of the title editor starts recognition with request code 1105, and
		// "full name" comes back into the title as "Full name".
		props.findViewById(R.id.container).findViewById(R.id.fi_voice_btn).performClick();
		ShadowActivity.IntentForResult speech = shadowOf(props).getNextStartedActivityForResult();
		assertEquals(1105, speech.requestCode);
		shadowOf(props).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("full name"))));
		assertEquals("Full name", title.getText().toString());

		props.findViewById(R.id.btn_cancel).performClick();
		assertTrue(props.isFinishing());
	}
}
