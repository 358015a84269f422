/*
 * Shows Items with each item's creation date-time as the title and a subtitle combining a "Voice"
 * marker with a text preview. TaskItemAdapter extends this class and reads its public items and
 * activity fields.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;

public class VoiceItemAdapter extends ArrayAdapter {
    public ArrayList items;
    public Activity activity;

    public VoiceItemAdapter(Activity parentActivity, ArrayList _items) {
        super(parentActivity, R.layout.row_layout_2, _items);
        items = _items;
        activity = parentActivity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_layout_2, null );
        Item row = (Item)items.get(position);
        // content date 
        TextView tv2 = (TextView) view.findViewById(R.id.list_item_title);
        tv2.setText(DateUtils.formatDayDateTime(row.getCreated()));
        // "Voice" marker only if a voice note is present,
        // preview text only if a text note is present
        TextView tv1 = (TextView) view.findViewById(R.id.list_item_subtitle);
        // Example: a voice note alone gives "Voice", and a voice note plus text gives "Voice; "
        // followed by the preview. An empty text note is ignored. With neither, the subtitle stays
        // visible but empty.
        StringBuffer b=new StringBuffer("");
        if ( row.getVoiceNote() !=null ) 
        	b.append("Voice");	
        if (row.getTextNote() !=null && row.getTextNote().length() >0 ) {
        	if ( row.getVoiceNote() !=null ) 
        		b.append("; ");
        	String s = row.getTextPreview(30);
        	b.append(s);
        }
        // setText takes the StringBuffer directly as a CharSequence.
        tv1.setText(b);
        return view;    
    }


}
