/*
 * List adapter that shows one row per Form, with the form's name on the first line and its
 * creation time, formatted by DateUtils.formatDateTime, on the second. Each getView call inflates
 * a fresh row_layout_record row and does not reuse convertView.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;

public final class FormAdapter extends ArrayAdapter {

	public ArrayList forms;
	public Activity activity;

    public FormAdapter(Activity activity, ArrayList forms) {
        
        super(activity, R.layout.row_layout_1, forms);
        
        this.forms = forms;
        this.activity = activity;
    }

	@Override
    public final int getCount() { 
        return this.forms.size(); 
    }
   
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View row = inflater.inflate(R.layout.row_layout_record, null);

        // Elements of the raw list are cast to Form, so any other element type throws
        // ClassCastException here.
        Form form = (Form) forms.get(position);

        ((TextView) row.findViewById(R.id.row_text_1))
            .setText(form.getName());

        ((TextView) row.findViewById(R.id.row_text_2))
            .setText(DateUtils.formatDateTime(form.getCreated()));

        return(row);
    }
    
    
}
