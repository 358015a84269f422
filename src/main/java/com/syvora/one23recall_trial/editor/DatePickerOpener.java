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
		DateField row = owner;
		Date d = row.getDate();
		final Calendar c = Calendar.getInstance();
		c.setTime(d);
        int y = c.get(Calendar.YEAR);
        // MONTH is zero-based, the form DatePickerDialog takes.
        int m = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        DatePickerDialog dPopup = new DatePickerDialog(row.note, new DateSetListener(row, c), y, m, day);     
        dPopup.setTitle(row.label);
        dPopup.show();
    }
}
