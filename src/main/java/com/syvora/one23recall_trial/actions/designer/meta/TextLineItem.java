/*
 * Form item of type 10 that edits a single line of text stored as a RecordItem's text data, with a
 * maximum length kept in property 1000. It has three modes. addNewField shows a disabled
 * placeholder input. bindView shows a read-only TextView. bindEdit shows an editable EditText and
 * registers this object as its TextWatcher, so any edit sets dirty. isEmpty and updateBean read
 * the live input widget, so they depend on bindEdit or addNewField having assigned input.
 * TextNoteItem extends this class and reuses input and the watcher.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;

/**
 * Single-line text input item.
 */
public class TextLineItem extends FormItem implements TextWatcher {

    public EditText input;
	private ImageButton voiceBtn;

	public TextLineItem() {
		super();
		props.add(new ItemProperty(1));
		props.add(new ItemProperty(1000));
		typeId = 10;
	}
	
	@Override
	public final String getDisplayValue(RecordItem record) {
		// Shows the record's text shortened by the inherited abbreviate with a limit of 30.
		return abbreviate(record.getTextData(), 30);
	}

	/**
	 * Shows a disabled input as a placeholder for the field.
	 */
	@Override
	public void addNewField(Context context, LinearLayout layout) {
		// Uses the item's existing bean field, since addNewField has no bean argument.
		super.bindView(context, layout, bean);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fi_text_line, null);

		layout.addView(v);

		bindTitle(context, v, null);

		input = (EditText)v.findViewById(R.id.fi_text_line);
		input.setHint(R.string.input_disabled);
		// Both the input and the voice button are disabled, so the placeholder cannot be typed in
		// or dictated into.
		input.setEnabled(false);

		voiceBtn = (ImageButton)v.findViewById(R.id.fi_voice_btn);
		voiceBtn.setEnabled(false);
	}

	@Override
	public void bindView(Context context, LinearLayout layout, Object newBean) {
		super.bindView(context, layout, newBean);
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.fi_view_text, null);

        layout.addView(v);

		bindTitle(context, v, null);

        TextView valueTv = (TextView)v.findViewById(R.id.fi_view_text);
        // newBean must be a RecordItem: a null bean throws NullPointerException at getTextData,
        // and any other type throws ClassCastException.
        String textVal = ((RecordItem) newBean).getTextData();
        // Null or empty text shows the no_text string instead of a blank line.
        if (textVal == null || textVal.length() <= 0) {
            valueTv.setText(R.string.no_text);
        } else {
            valueTv.setText(textVal);
        }
	}
	
	/**
	 * afterTextChanged is the other target for the TextWatcher
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// flag the data as updated
		dirty = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// no operation, required by implementation
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// no operation, required by implementation
		
	}

	
	
	@Override
	public void bindEdit(Context context, LinearLayout layout, Object newBean) {
	    super.bindEdit(context, layout, newBean);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fi_text_line, null);

		layout.addView(v);

		bindTitle(context, v, null);

		// main data structure to edit
		input = (EditText)v.findViewById(R.id.fi_text_line);
		String textVal = ((RecordItem) newBean).getTextData();
		// setText runs before the length filter and the watcher are attached, so loading stored
		// text neither trims it nor sets dirty.
		input.setText(textVal);
		// limit the input to the configured maximum length
		int maxLen = Integer.parseInt(findProperty(1000).getVal()); 
		// The property must hold a numeric string or parseInt above throws. The filter then limits
		// later typing and pasting to maxLen characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLen);
		input.setFilters(FilterArray);
		// watcher used to flag "is dirty"
		input.addTextChangedListener(this);
		
		voiceBtn = (ImageButton)v.findViewById(R.id.fi_voice_btn);
		voiceBtn.setOnClickListener(new TextLineInsertClickListener(this, context));
		
	}

	@Override
	public final boolean isEmpty() {
		// Reads the live widget; input stays null until addNewField or bindEdit assigns it, and
		// bindView does not.
		String val = input.getText().toString();
		if (val == null) {
			return true;
		} else {
			return val.length() == 0;
		}
	}

	@Override
	public final Object updateBean() {
		// copy whatever is in the input to the bean value, then
		// let the base class finish the update.
		beanValue = input.getText().toString();
		// beanValue is assigned before delegating, and the base class's result is returned
		// unchanged.
		return super.updateBean();
	}
	
	@Override
	public int getTypeId() {
		// Returns the constant 10 regardless of the typeId field; ItemFactory maps 10 to
		// TextLineItem.
		return 10;
	}

	
	@Override
	public String toString() {
		return "TextLineItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}
	
}
