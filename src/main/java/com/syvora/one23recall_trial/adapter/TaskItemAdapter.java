/*
 * Draws task rows for Items, reusing the parent's item list and activity but a task layout with an
 * importance colour, title, subtitle, due date and completion checkbox. Rows with status 0 load
 * their item events from ItemEventDao on every draw and show the first event's date, in red when
 * it is earlier than today. With checkboxEnabled, such rows swap the due date for a checkbox whose
 * clicks are saved by CompleteClickListener. Any other status shows a green "Completed" label.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.ui.item.ImportanceIndicator;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public final class TaskItemAdapter extends VoiceItemAdapter {

    /**
     * Set once in the constructor; switches rows into completion mode.
     */
    private boolean checkboxEnabled;

    public TaskItemAdapter(Activity parentActivity, ArrayList _items, boolean _checkboxEnabled) {
        super(parentActivity, _items);
        checkboxEnabled = _checkboxEnabled;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_layout_task, null);
        final Item row = (Item) items.get(position);
        // color code tasks importance
        new ImportanceIndicator(view,row).updateColor();
        
        TextView tvTitle = (TextView) view.findViewById(R.id.list_item_title);
        TextView tv1 = (TextView) view.findViewById(R.id.list_item_subtitle);
        // title if present is item's name
        String ititle = row.getName();
        // text / voice data
        StringBuffer b=new StringBuffer("");
        // Example: a voice note plus text gives "Voice; " followed by the preview, text alone
        // gives just the preview, and neither gives an empty string.
        if ( row.getVoiceNote() !=null ) 
        	b.append("Voice");	
        if (row.getTextNote() !=null && row.getTextNote().length() >0 ) {
        	if ( row.getVoiceNote() !=null ) 
        		b.append("; ");
        	String s = row.getTextPreview(30);
        	b.append(s);
        }
        String isub =b.toString();
		// Without a name, the voice/text summary moves up into the title and the subtitle is
		// hidden.
		if (ititle!=null && ititle.length()>0) {
			tvTitle.setText(row.getName());
			if (isub!=null && isub.length()>0) {
				tv1.setText(isub);
			} else {
				tv1.setVisibility(View.GONE);
			}
		} else {
			tvTitle.setText(isub);
			tv1.setVisibility(View.GONE);
		}
		
		// due date
		TextView tvCreated = (TextView) view.findViewById(R.id.list_item_due_date);
        tvCreated.setVisibility(View.VISIBLE);
        // completed check box
        View cview = view.findViewById(R.id.complete_ll);
        if (row.getStatus()==0) {
        	// load the item's events; the first one gives the due date
        	row.setItemEvents(ItemEventDao.getInstance(activity).findByItemId(row.getId()));
        	if (!row.getItemEvents().isEmpty()) {
        		ItemEvent event = row.getItemEvents().get(0);
        		Date d = new Date(event.getDateTime());
        		tvCreated.setText(DateUtils.formatDate(d.getTime()));
        		// Both sides are cut to the start of the day, so a task due earlier today is not
        		// shown as late; only dates before today turn red.
        		long now = DateUtils.startOfDay(new Date());
        		// the task is late - display red
        	    if (DateUtils.startOfDay(d)<now) {
        	    	tvCreated.setTextColor(Color.RED);
        	    	}
        	    } else {
        		tvCreated.setVisibility(View.GONE);
        	}
        	// only display checkbox when in complete mode and only for non-complete tasks
        	if (checkboxEnabled && row.getStatus()!=1) {
        		CheckBox checkbox = (CheckBox) view.findViewById(R.id.task_completed_checkbox);
        		cview.setVisibility(View.VISIBLE);
        		// The due date is hidden while the checkbox is shown.
        		tvCreated.setVisibility(View.GONE);
        		// Within this branch the status is 0, so the box starts unchecked.
        		checkbox.setChecked( row.getStatus()==1);
        		checkbox.setOnClickListener(new CompleteClickListener(this, row, checkbox));
        	} else {
        		cview.setVisibility(View.GONE);
        	}
        } else {
        	cview.setVisibility(View.GONE);
           	tvCreated.setText("Completed");
        	tvCreated.setTextColor(Color.GREEN);
        }
        return view;
   }
}
