/*
 * Handles a form field made of checkboxes whose options come from property 8, a ";"-separated list
 * parsed into ItemOption entries, laid out in the number of columns taken from property 9. The
 * designer side, made up of addPropertyFields, refreshCheckboxes and the static add and remove
 * helpers, edits the checkboxes list inside the property view. buildCheckboxes rebuilds that list
 * from property 8 to draw a record's boxes. A record saves each checked option's value followed by
 * ":", and an option reads as checked when the saved text contains its value. rootView is shared:
 * addPropertyFields and buildCheckboxes each replace it, and refreshCheckboxes expects the
 * property view.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckboxItem extends FormItem {

	/**
	 * A raw list of ItemOption that both addPropertyFields and buildCheckboxes replace.
	 */
	ArrayList checkboxes;
	private Spinner columnsSpinner;
	private View rootView;

	/**
	 * Properties 1, 9 and 8 are read as title, column index and option list; typeId 1 matches
	 * getTypeId.
	 */
	public CheckboxItem() {
		this.props.add(new ItemProperty(1));
		this.props.add(new ItemProperty(9));
		this.props.add(new ItemProperty(8));
		this.typeId = 1;
	}

	// Adds an empty, unchecked option at the top and rebuilds the editor
	static void addCheckbox(CheckboxItem item) {
		// The negated current time in milliseconds gives the new option a distinct string, so a
		// time of 1234 gives "-1234"; inserting at index 0 puts the new option first in the
		// editor.
		item.checkboxes.add(0, new ItemOption("", ""
				+ -System.currentTimeMillis(), false));
		item.refreshCheckboxes();
	}

	static void removeCheckbox(CheckboxItem item, ItemOption option) {
		// Removes only the first option whose value matches. If nothing matches, nothing is
		// removed, but the editor is still rebuilt.
		for (int i = 0; i < item.checkboxes.size(); i++) {
			if (option.getValue() == ((ItemOption) item.checkboxes.get(i))
					.getValue()) {
				item.checkboxes.remove(i);
				break;
			}
		}
		item.refreshCheckboxes();
	}

	@Override
	public final void addPropertyFields(Context context, LinearLayout lv) {
		super.addPropertyFields(context, lv);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.fip_edit_checkbox_props, null);
		lv.addView(rootView);

		// Set up component
		MiscUtils.setupTitleBar((Activity) context, R.id.columns_title,
				"Number of columns", true, null);

		columnsSpinner = (Spinner) rootView
				.findViewById(R.id.fip_edit_property_columns);

		ArrayList<String> columns = new ArrayList<String>();

		columns.add("1 column");
		columns.add("2 columns");
		columns.add("3 columns");
		columns.add("4 columns");

		ArrayAdapter<String> columnsAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, columns);
		columnsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		columnsSpinner.setAdapter(columnsAdapter);
		// The column property holds the spinner index, so a value of 1 selects "2 columns"; new
		// items keep the first entry.
		if (id > 0) {
			int colSel = Integer.parseInt(findProperty(9)
					.getVal());
			columnsSpinner.setSelection(colSel);
		}

		MiscUtils.setupTitleBar((Activity) context, R.id.checkboxes_title,
				"Checkboxes", true, new CheckboxAddClickListener(this));

		checkboxes = new ArrayList();
		// Existing items load their options from property 8; a new item starts with an empty list.
		if (id > 0) {
			String val = findProperty(8).getVal();
			String[] options = val.split(";");
			for (String option : options) {
				checkboxes.add(new ItemOption(option));
			}
		}

		refreshCheckboxes();

	}

	/**
	 * allUnchecked skips matching against the saved text, and fireEvent only sets whether the
	 * boxes are enabled; the checked-change listeners are attached either way.
	 */
	private void buildCheckboxes(boolean allUnchecked, boolean fireEvent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.fi_checkbox, null);
		this.layout.addView(rootView);
		this.bindTitle(context, rootView, null);

		String s = "";
		if (bean != null) {
			s += ((RecordItem) bean).getTextData();
		}

		checkboxes = new ArrayList();
		String val = findProperty(8).getVal();
		String[] options = val.split(";");

		for (String option : options) {
			ItemOption item = new ItemOption(option);
			if (!allUnchecked) {
				// An option is checked when the saved text contains its value anywhere in the
				// string.
				item.setChecked(s.contains(item.getValue()));
			}
			checkboxes.add(item);
		}

		TableLayout checkboxesContainer = (TableLayout) rootView
				.findViewById(R.id.checkboxes);
		int columns = Integer.parseInt(findProperty(9)
				.getVal());
		// Property 9 holds the spinner index, so adding 1 gives the column count.
		int colCount = columns + 1;
		int i = 1;
		TableRow row = new TableRow(context);
		TableRow.LayoutParams rlp = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(rlp);
		checkboxesContainer.addView(row);

		for (Iterator it = checkboxes.iterator(); it.hasNext();) {
			ItemOption optionItem = (ItemOption) it.next();
			CheckBox checkbox = new CheckBox(context);
			row.addView(checkbox);
			checkbox.setText(optionItem.getLabel() + "    ");
			checkbox.setChecked(optionItem.isChecked());
			checkbox.setEnabled(fireEvent);

			checkbox.setOnCheckedChangeListener(new CheckboxCheckedListener(
					this, optionItem));
			// i is the position of the next cell. With colCount 2, the second checkbox makes i 3
			// and opens a new row, so each row holds two boxes; a count that fills the last row
			// exactly leaves one empty row at the end.
			i++;
			if (i > colCount) {
				row = new TableRow(context);
				rlp = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(rlp);
				checkboxesContainer.addView(row);
				i = 1;
			}
		}
	}

	/**
	 * Redraws one editor row per option and gives that option to each row's label watcher, checked
	 * box and delete button. rootView must be the property layout that holds fi_checkboxes_l.
	 */
	final void refreshCheckboxes() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.fi_checkboxes_l);

		ll.removeAllViews();

		for (final Iterator it = checkboxes.iterator(); it.hasNext();) {
			final ItemOption checkboxOption = (ItemOption) it.next();
			View v = inflater.inflate(R.layout.fip_edit_checkbox_input, null);
			ll.addView(v);

			final EditText inputLabel = (EditText) v
					.findViewById(R.id.fi_checkbox_label);
			inputLabel.setText(checkboxOption.getLabel());

			inputLabel
					.addTextChangedListener(new CheckboxTextWatcher(this,
							checkboxOption, inputLabel));

			final CheckBox checkboxChecked = (CheckBox) v
					.findViewById(R.id.fi_checkbox_checked);
			checkboxChecked.setTag(checkboxOption);
			checkboxChecked.setChecked(checkboxOption.isChecked());

			checkboxChecked
					.setOnCheckedChangeListener(new CheckboxOptionListener(
							this, checkboxOption));

			View deleteCheckbox = v
					.findViewById(R.id.fi_delete_checkbox);
			deleteCheckbox
					.setOnClickListener(new CheckboxRemoveClickListener(this,
							checkboxOption));
		}
	}

	@Override
	public final String getDisplayValue(RecordItem record) {

		String ret = "";
		String s = record.getTextData();
		String val = findProperty(8).getVal();
		String[] options = val.split(";");
		for (String option : options) {
			ItemOption item = new ItemOption(option);
			// When the saved text contains the values of two options, the result is their two
			// labels, each followed by ";".
			if (s != null && s.contains(item.getValue())) {
				ret += item.getLabel() + ";";
			}
		}

		// Returns null rather than an empty string when no option is checked or nothing is saved.
		if (ret.length() == 0) {
			ret = null;
		}
		return ret;
	}

	@Override
	public final void addNewField(Context context, LinearLayout lv) {
		super.addNewField(context, lv);

		// A new record starts with every box cleared and disabled.
		buildCheckboxes(true, false);
	}

	@Override
	public final void bindView(Context context, LinearLayout lv, Object object) {
		super.bindView(context, lv, object);

		// The checked state comes from the saved text, and the boxes stay disabled.
		buildCheckboxes(false, false);

	}

	@Override
	public final void bindEdit(Context context, LinearLayout lv, Object object) {
		super.bindEdit(context, lv, object);

		// Unsaved records, with an id of 0 or less, start cleared; the boxes are enabled for
		// editing.
		buildCheckboxes(((RecordItem) object).getId() <= 0, true);

	}

	@Override
	public final boolean isEmpty() {
		// Never reports empty, even when nothing is checked.
		return false;
	}

	@Override
	public final int getTypeId() {
		return 1;
	}

	@Override
	public final Object updateBean() {
		// Get the value of the checkboxes
		StringBuilder sb = new StringBuilder("");
		// Checked values a and c give "a:c:"; with nothing checked the saved text is an empty
		// string.
		for (Iterator it = checkboxes.iterator(); it.hasNext();) {
			ItemOption itemOption = (ItemOption) it.next();
			if (itemOption.isChecked()) {
				sb.append(itemOption.getValue());
				sb.append(":");
			}

		}
		((RecordItem) bean).setTextData(sb.toString());
		DebugLog.logVerbose(getClass(), "Checkboxes value=" + sb);

		return bean;
	}

	@Override
	public String toString() {
		return "CheckboxItem[id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}
}
