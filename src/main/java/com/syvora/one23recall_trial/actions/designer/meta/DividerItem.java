/*
 * Draws a horizontal separator line in a form and lets the designer choose between two line
 * styles. The style is kept in property 6 as a decimal string, and a missing value means style 0.
 * addPropertyFields builds a radio group with one button per style and checks the stored one.
 * bindView inflates the divider and sets its height from that style. addNewField and bindEdit both
 * delegate to bindView, so the divider looks the same in preview, view and edit modes.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.MiscUtils;

public class DividerItem extends FormItem {
	
	/**
	 * Filled by addPropertyFields; each button's id equals the style index it stands for.
	 */
	private RadioGroup styleGroup;
	
	public DividerItem(){
		// Property 6 holds the style index as text; a null value is read as style 0.
		props.add(new ItemProperty(6));
		typeId = 2;
	}
	
	@Override
	public final void addNewField(final Context context, final LinearLayout layout) {
		bindView(context, layout, null);
	}

	@Override
	public final void addPropertyFields(final Context context, final LinearLayout layout) {
		this.context = context;
		this.layout = layout;
		
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = inflater.inflate( R.layout.fip_edit_divider_props, null );
        layout.addView(row);
        
        MiscUtils.setupTitleBar((Activity)context, R.id.style_title, "Style", false, null);
        styleGroup = (RadioGroup)row.findViewById(R.id.style);
        
        final String stext = findProperty(6).getVal();
        // Integer.parseInt throws NumberFormatException if the stored text is not a number.
        final int stylePos = stext == null ? 0 : Integer.parseInt(stext);
        
        final int numStyles = 2;
        for(int i=0; i < numStyles; i++){
        	final RadioButton rb = new RadioButton(context);
        	styleGroup.addView(rb);
        	// Setting the id to the loop index ties the checked button's id to the stored style
        	// value, so style "1" checks the second button.
        	rb.setId(i);
        	rb.setChecked(stylePos == i);
        }
        
	}
	
	@Override
	public final void bindView(
			final Context context, final LinearLayout layout, final Object record) {
		super.bindView(context, layout, record);
		final String stext = findProperty(6).getVal();
        final int style = stext != null ? Integer.parseInt(stext) : 0;
        
        LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View divider = inflater.inflate(R.layout.inc_divider1, null );
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 6;
        lp.topMargin=6;
        // LayoutParams sizes are raw pixels: style 0 gives a 1 px line, and any other value, such
        // as 1, gives 4 px.
        if(style == 0) lp.height = 1;
        else lp.height = 4;
        divider.setLayoutParams(lp);
        layout.addView(divider);
        
	}
	
	@Override
	public final boolean isVisible(){
		// Returning false means Form creates no RecordItem for a divider and skips it in
		// hasChanges and saveChanges, so bindView may receive a null record.
		return false;
	}
	
	@Override
	public final void bindEdit(final Context context, final LinearLayout layout,
			final Object record) {
		bindView(context, layout, record);
	}

	@Override
	public String toString() {
		return "DividerItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}

	@Override
	public final int getTypeId() {
		return 2;
	}

}
