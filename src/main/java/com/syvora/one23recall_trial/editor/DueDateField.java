/*
 * Edits the due date, which is kept as the date-time of the item's first event, and shows or hides
 * the reminder button along with it. refresh() also refreshes the linked reminder field, so both
 * buttons are redrawn together.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.Date;

public final class DueDateField extends DateField implements Refreshable {
	public ReminderDateField reminder;

	public DueDateField(QuickNote note, ReminderDateField reminder){
		super(note, R.id.edit_date_btn, "Due date");
		note.getControls().add(this);
		this.reminder = reminder;
	}

	@Override
	public final Date getDate() {
		Item item = note.getItem();
		Date date = new Date();
		if(!item.getItemEvents().isEmpty()){
			ItemEvent e = item.getItemEvents().get(0);
			date = new Date(e.getDateTime());
		}
		return date;
	}

	@Override
	public final void setDate(long millis) {
		note.getItem().setModified(true);
		// The first date chosen creates the event that the due date is stored in.
		if(note.getItem().getItemEvents().isEmpty()){
			note.getItem().getItemEvents().add(new ItemEvent());
		}
		
		ItemEvent current = note.getItem().getItemEvents().get(0);
		current.setDateTime(millis);
		// Keeps the reminder, stored as the event's modified time, no later than the due date: a
		// reminder at day 10 with a new due date of day 5 becomes day 5.
		if(current.getDateTime() < current.getModifiedTime()){
			current.setModifiedTime(current.getDateTime());			
		}
	}

	@Override
	public final void refresh() {
		Item item = note.getItem();
		// With no event there is nothing to remind about, so the reminder button is hidden.
		if(item.getItemEvents().isEmpty()){
			button.setText("Set Due Date");
			reminder.button.setVisibility(View.GONE);
		}
		else{
			button.setText("Due Date : "+ DateUtils.formatDate(item.getItemEvents().get(0).getDateTime()));
			reminder.button.setVisibility(View.VISIBLE);
		}
		
		reminder.refresh();
	}
}
