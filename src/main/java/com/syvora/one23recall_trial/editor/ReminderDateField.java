/*
 * Edits the reminder date, which is kept as the modified time of the item's first event, and never
 * lets it be later than that event's due date-time.
 */
package com.syvora.one23recall_trial.editor;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DialogUtils;

import java.util.Date;

public final class ReminderDateField extends DateField implements Refreshable {
	public ReminderDateField(QuickNote note){
		super(note, R.id.reminder_date_btn, "Reminder date");
		
		bindButton();
	}

	@Override
	public final Date getDate() {
		Item item = note.getItem();
		Date date = new Date();
		final ItemEvent e = item.getItemEvents().get(0);
		if(e.getModifiedTime() != 0){
			date = new Date(e.getModifiedTime());
		}
		if(date.getTime() > e.getDateTime()){
			date = new Date(e.getDateTime());
		}
		return date;
	}

	@Override
	public final void setDate(long millis) {
		final ItemEvent e = note.getItem().getItemEvents().get(0);
		// A reminder later than the due date is refused with a message, and nothing is changed.
		if(millis > e.getDateTime()){
			DialogUtils.showMessage(note, "Reminder date must be before due date.");
		}
		else{
			e.setModifiedTime(millis);
			note.getItem().setModified(true);
		}
	}

	@Override
	public final void refresh() {
		Item item = note.getItem();
		// With no event the button is not relabeled; DueDateField hides this button in that case.
		if(!item.getItemEvents().isEmpty()){
			ItemEvent e = item.getItemEvents().get(0);
			// A modified time of 0 means that no reminder has been set.
			if(e.getModifiedTime() == 0){
				button.setText("Set Reminder Date");
			}
			else{
				button.setText(String.format("Reminder : %1$s", DateUtils.formatDate(e.getModifiedTime())));
			}
		}
	}
}
