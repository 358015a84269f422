/*
 * List adapter that renders a two-line row for each Record of a given form. The form is kept so
 * each row can ask its record for a display name through findValue. When that returns null, the
 * creation text moves to the first line and the second line is hidden. Each getView call inflates
 * a new row.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;

import java.util.ArrayList;

public final class RecordAdapter extends ArrayAdapter {

    private ArrayList records;
    private Activity activity;
    /**
     * Passed to Record.findValue for every row and never checked for null here.
     */
    private Form form;
        
    public RecordAdapter(Activity activity, ArrayList records, Form form) {
        
        super(activity, R.layout.row_layout_record, records);
        
        this.records = records;
        this.activity = activity;
        this.form = form;
    }
    
    @Override
    public final int getCount() { 
        return this.records.size(); 
    }
   
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        // inflate the layout
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(R.layout.row_layout_record, null);
        
        Record record = (Record) records.get(position);
        
        TextView rowText1 = (TextView) row.findViewById(R.id.row_text_1);
        TextView rowText2 = (TextView) row.findViewById(R.id.row_text_2);
        
        String name = record.findValue(form);
        String createdDate = record.getCreatedText();
        
        // Example: a name of Invoice shows Invoice above the created text, while a null name shows
        // the created text alone on the first line.
        if (name != null) {
            
            rowText1.setText(name);
            rowText2.setText(createdDate);
        } else {
            
            rowText1.setText(createdDate);
            // GONE rather than INVISIBLE, so the row collapses to a single line.
            rowText2.setVisibility(View.GONE);
        }
        
        return(row);
    }
}
