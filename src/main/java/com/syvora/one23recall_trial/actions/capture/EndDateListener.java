package com.syvora.one23recall_trial.actions.capture;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {

    final EventDateTime dateTime;

    private final Calendar calendar;

    /**
     * Listener for setting the end date of the event.
     *
     * @param dateTime parent date/time field for the event
     * @param calendar the date is provided by the date picker for use in this
     *                 calendar and the event's derived date/time
     */
    EndDateListener(EventDateTime dateTime, Calendar calendar) {
        this.dateTime = dateTime;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {

        // Only the date fields change, so the shared calendar keeps its time of day. The month is
        // zero-based, so 0 means January.
        calendar.set(year, monthOfYear, dayOfMonth);
        // Sets the event's end date from the combined calendar value.
        dateTime.itemEvent.setEndOnDate(calendar.getTimeInMillis());

        // The date views are redrawn to show the new end date.
        dateTime.refreshViews();

    }
}
