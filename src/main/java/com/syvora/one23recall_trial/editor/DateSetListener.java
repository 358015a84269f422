/*
 * Receives the picked day, turns it into milliseconds, stores it in the owning field and then
 * refreshes that field.
 */
package com.syvora.one23recall_trial.editor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateField owner;
	private final Calendar calendar;
	
	DateSetListener(DateField owner, Calendar calendar){
		this.owner = owner;
		this.calendar = calendar;
	}
	
	public final void onDateSet(DatePicker arg0, int y, int m, int day) {
		// clear() wipes the hour, minute and second, so the stored time is midnight at the start
		// of the chosen day in the calendar's zone.
		calendar.clear();
        calendar.set(y, m, day);
        
        owner.setDate(calendar.getTimeInMillis());
        
        owner.refresh();
    }
}
