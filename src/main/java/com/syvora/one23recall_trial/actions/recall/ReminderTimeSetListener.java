/*
 * Time picker callback for the daily task reminder: it saves the chosen hour and minute,
 * reschedules the daily alarm and confirms with a short toast.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syvora.one23recall_trial.actions.alarms.TaskAlarmScheduler;
import com.syvora.one23recall_trial.util.ReminderPrefs;
import com.syvora.one23recall_trial.util.TimeOfDay;

final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	@Override
	public final void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {

		ReminderPrefs.saveReminderTime(context, new TimeOfDay(hourOfDay, minute));
		// Called after the save and with only the context, so the picked time reaches the
		// scheduler solely through the value just saved.
		TaskAlarmScheduler.scheduleDaily(context);
		Toast.makeText(context, "Reminder time has been set!", Toast.LENGTH_SHORT).show();
	}

	ReminderTimeSetListener(final ListTasks tasks, final Context context) {

		super();
		this.tasks = tasks;
		this.context = context;
	}

	final ListTasks tasks;
	private final Context context;
}
