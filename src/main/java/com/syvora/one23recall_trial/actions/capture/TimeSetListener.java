package com.syvora.one23recall_trial.actions.capture;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.syvora.one23recall_trial.util.DebugLog;

import java.util.Calendar;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EventDateTime dateTime;

    private final Calendar calendar;

    /**
     * Listener for setting the time of the event.
     *
     * @param dateTime parent control
     * @param calendar the time is provided by the time picker for use in this
     *                 calendar and the event's derived date/time
     */
    TimeSetListener(EventDateTime dateTime, Calendar calendar) {
        this.dateTime = dateTime;
        this.calendar = calendar;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        DebugLog.logVerbose(getClass(), "Time changed...");
        // Only hour and minute are replaced. The date, seconds and milliseconds stay as the
        // calendar already holds them.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Sets the event's date and time from the calendar.
        dateTime.itemEvent.setDateTime(calendar.getTimeInMillis());

        dateTime.refreshViews();

    }
}
