/*
 * Form item of type 11, a multi-line variant of TextLineItem. It reuses the inherited input field
 * and the dirty-flag watcher, but inflates its own memo layouts and adds a memo button. That
 * button's label switches between the "say" and "add to" strings depending on whether the text is
 * empty. Its three bind methods set bean, context and layout themselves instead of calling the
 * parent versions, so no single-line view is added. Its bindEdit also sets no length filter.
 * updateBean is inherited and copies the input text into beanValue.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;

/**
 * Multi-line text note item.
 */
public class TextNoteItem extends TextLineItem {

	private Button memoBtn;

	public TextNoteItem() {
		super();
		typeId = 11;
	}

	@Override
	public final void addNewField(Context context, LinearLayout layout) {
		// Does not call TextLineItem.addNewField, which would also inflate the single-line layout.
		this.context = context;
		this.layout = layout;
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fi_text_memo, null);
		
		layout.addView(v);

		bindTitle(context, v, null);

		input = (EditText)v.findViewById(R.id.fi_text_note);
		input.setHint(R.string.input_disabled);
		input.setEnabled(false);
		
		memoBtn = (Button)v.findViewById(R.id.fi_text_memo_btn);
		memoBtn.setText(R.string.btn_say_text_memo_label);
		memoBtn.setEnabled(false);

	}

	@Override
	public final void bindView(Context context, LinearLayout layout, Object newBean) {
		// Sets bean, context and layout here instead of calling TextLineItem.bindView, which would
		// inflate the single-line view as well.
		this.bean = newBean;
		this.context = context;
		this.layout = layout;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fi_view_text_note, null);
		
		layout.addView(v);
		
		bindTitle(context, v, null);
		
		TextView valueTv = (TextView)v.findViewById(R.id.fi_view_text);
		String textVal = ((RecordItem) newBean).getTextData();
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
		// The parent sets dirty first, then the label is refreshed.
		super.afterTextChanged(s);
		// ensure the memo button text displays the "able/not able to add" text
		String val = input.getText().toString();
		// memoBtn is assigned in bindEdit, which is also where this watcher is registered, so the
		// button exists whenever this runs.
		if (val == null || val.length() == 0) {
			memoBtn.setText(R.string.btn_say_text_memo_label);
		} else {
			memoBtn.setText(R.string.btn_add_to_text_memo_label);
		}

	}

	@Override
	public final void bindEdit(Context context, LinearLayout layout, Object newBean) {
		this.bean = newBean;
		this.context = context;
		this.layout = layout;
		// Starts beanValue from the stored text; the inherited updateBean later replaces it with
		// the input's contents.
		this.beanValue = ((RecordItem) bean).getTextData();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.fi_text_memo, null);
		
		layout.addView(v);

		bindTitle(context, v, null);
		
		// main data structure to edit
		input = (EditText)v.findViewById(R.id.fi_text_note);
		// A null stored value shows as an empty input.
		input.setText(beanValue == null? "" : beanValue.toString());
		// The watcher is added after setText, so loading does not set dirty or run
		// afterTextChanged; that is why the label is chosen by hand below.
		input.addTextChangedListener(this);
		
		memoBtn = (Button)v.findViewById(R.id.fi_text_memo_btn);
		memoBtn.setOnClickListener(new TextNoteInsertClickListener(this, context));
		// ensure the memo button text displays the "able/not able to add" text
		if (beanValue == null || beanValue.toString().length() == 0) {
			memoBtn.setText(R.string.btn_say_text_memo_label);
		} else {
			memoBtn.setText(R.string.btn_add_to_text_memo_label);
		}
	}

	@Override
	public final int getTypeId() {
		// Returns the constant 11; ItemFactory maps 11 to this class.
		return 11;
	}

	@Override
	public String toString() {
		return "TextNoteItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}
}
