/*
 * Form item of type 9 that shows fixed text, with its text, font size and color kept as strings in
 * properties 0, 11 and 2. bindView draws the text as a TextView, and addNewField and bindEdit both
 * delegate to it, so all three modes look the same. addPropertyFields builds the designer editor:
 * a text box with a voice button, a font-size spinner and eight color radio buttons. The spinner
 * position and the radio id are the same numbers that bindView reads back. The size is stored as
 * an offset from 14, and the color as a palette index.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Form item that shows fixed text with a configurable font size and color.
 */
public class StaticTextItem extends FormItem {
	

	private Spinner fontSizeSpinner;
    public EditText textInput;
	private RadioGroup colorGroup;

	public StaticTextItem() {
		super();
		// text, font size and font color properties
		props.add(new ItemProperty(0));
		props.add(new ItemProperty(11));
		props.add(new ItemProperty(2));
		typeId = 9;
	}

	/**
	 * Renders the item the same way as in view mode.
	 */
	@Override
	public final void addNewField(Context context, LinearLayout layout) {
	    // Passes a null bean; this class's bindView reads only properties, so the null reaches
	    // only the base bindView.
	    bindView(context, layout, null);
	}

	@Override
	public final void bindView(final Context context, LinearLayout layout, Object newBean) {
		super.bindView(context, layout, newBean);
		
		// build out the layout
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
		TextView inputText = new TextView(context);
		inputText.setLayoutParams(rowLayoutParams);

		// set the text value
		inputText.setText(this.findProperty(0).getVal());
		
		// set the color
		String colorStr = this.findProperty(2).getVal();
		int useColor = Color.WHITE;
		if (colorStr != null) {
			// The stored string is a palette index. A null value keeps white, and a non-numeric
			// one makes parseInt throw NumberFormatException.
			useColor = ColorPalette.colorForIndex(Integer.parseInt(colorStr));
		}
		inputText.setTextColor(useColor);

		// set the size; the stored value is an offset from 14
		String sizeStr = this.findProperty(11).getVal();
		// Default 20 matches spinner index 6 in addPropertyFields (14 + 6).
		int size = 20;
		if (sizeStr != null) {
			int iSize = Integer.parseInt(sizeStr);
			// Example: a stored "3" gives 14 + 3 = 17. The one-argument setTextSize treats this
			// number as scaled pixels (sp).
			size = iSize + 14;
		}
		inputText.setTextSize(size);

		layout.addView(inputText);
	}

	@Override
	public final boolean isVisible() {
		return false;
	}

	@Override
	public final void addPropertyFields(Context context, LinearLayout layout) {
	    // Keeps the context and layout in the inherited fields before building the editor views.
	    this.context = context;
		this.layout = layout;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.fip_edit_statictext_props, null);
        layout.addView(v);

        MiscUtils.setupTitleBar((Activity) context,
                R.id.text_title,
                "Text",
                false,
                null);
        textInput = (EditText)v.findViewById(R.id.fip_edit_property_text);
        textInput.setText(findProperty(0).getVal());
		textInput.setHint(context.getResources().getString(R.string.text_label));
		
		// add the voice entry button
		ImageButton voiceBtn = (ImageButton)v.findViewById(R.id.fi_voice_btn);
		// The listener receives this item and the context; textInput is assigned just above, so it
		// is set before any click can arrive.
		voiceBtn.setOnClickListener(new StaticTextInsertClickListener(this, context));

		        MiscUtils.setupTitleBar((Activity) context,
                R.id.text_size_title,
                "Font size",
                true,
                null);

		fontSizeSpinner = (Spinner) v.findViewById(R.id.text_size_spinner);
		List<String> numberRange = new ArrayList<String>();
		// Eleven entries, 14 through 24, at indices 0 to 10. The index equals the size minus 14,
		// so index 6 shows 20, the same size bindView uses when nothing is stored.
		for (int i = 14; i < 25; i++) {
			numberRange.add("" + i);
		}
		ArrayAdapter<String> adapterFontSizes = 
				new ArrayAdapter<String>(
						context, 
						android.R.layout.simple_spinner_item, 
						numberRange);
		adapterFontSizes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSizeSpinner.setAdapter(adapterFontSizes);
		String val = this.findProperty(11).getVal();
		int selectionIdx = 6;
		if (val != null) {
			// The stored value is used directly as the spinner position, which matches bindView's
			// offset-from-14 reading.
			selectionIdx = Integer.parseInt(val);
		}
		fontSizeSpinner.setSelection(selectionIdx); // default for default size
		
		        MiscUtils.setupTitleBar((Activity) context,
                R.id.text_color_title,
                "Font color",
                true,
                null);

		colorGroup = (RadioGroup) v.findViewById(R.id.text_color);
		
		val = this.findProperty(2).getVal();
		int selectedIdx = 0;
		if (val != null) {
			selectedIdx = Integer.parseInt(val);
		}
		
		// Eight buttons with ids 0 to 7. setId(i) makes the group's checked id equal the palette
		// index given to colorForIndex, the same number bindView parses from property 2.
		for (int i = 0; i < 8; i++) {
			RadioButton r = new RadioButton(context);
			colorGroup.addView(r);
			r.setId(i);
			String label;
			switch (i) {
			case 0:
				label = "White";
				break;
			case 1:
				label = "Gray";
				break;
			case 2:
				label = "Red";
				break;
			case 3:
				label = "Green";
				break;
			case 4:
				label = "Blue";
				break;
			case 5:
				label = "Yellow";
				break;
			case 6:
				label = "Cyan";
				break;
			case 7:
				label = "Magenta";
				break;
			default:
				label = null;
				break;
			}
			r.setText(label);
			int color = ColorPalette.colorForIndex(i);
			r.setTextColor(color);
			// With no stored color selectedIdx stays 0, so the White button is checked.
			if (selectedIdx == i) {
				r.setChecked(true);
			} else {
				r.setChecked(false);
			}
		}
	}

	@Override
	public final void bindEdit(Context context, LinearLayout layout, Object newBean) {
		bindView(context, layout, newBean);
	}
	
	@Override
	public final int getTypeId() {
		// Returns the constant 9 rather than the typeId field; ItemFactory maps 9 to this class.
		return 9;
	}

	@Override
	public String toString() {
		return "StaticTextItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}

}
