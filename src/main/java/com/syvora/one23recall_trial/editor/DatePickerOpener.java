/*
 * Opens a date picker that starts on the owning date field's current date and is titled with the
 * field's label. The same Calendar is handed to the listener that stores the chosen day.
 */
package com.syvora.one23recall_trial.editor;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

final class DatePickerOpener implements View.OnClickListener {
	final DateField owner;
	
	DatePickerOpener(DateField owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Date d = owner.getDate();
		final Calendar c = Calendar.getInstance();
		c.setTime(d);
        int y = c.get(Calendar.YEAR);
        // Calendar months are 0-based (January is 0), which is the scheme DatePickerDialog
        // expects, so m is passed on unchanged.
        int m = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        DatePickerDialog dPopup = new DatePickerDialog(owner.note, new DateSetListener(owner, c), y, m, day);     
        dPopup.setTitle(owner.label);
        dPopup.show();
    }
}
