/*
 * Screen for picking the daily task reminder time. onCreate loads the stored time into the time
 * picker and wires the save and cancel listeners. Saving stores the picked hour and minute,
 * reschedules the daily alarm and closes with RESULT_OK.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.TaskAlarmScheduler;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.ReminderPrefs;
import com.syvora.one23recall_trial.util.TimeOfDay;

public class TaskReminderSettings extends ProtoActivity {

    TimePicker timePicker;

    // Stores the picked time, reschedules the reminder and closes the screen.
    static void saveAndFinish(TaskReminderSettings settings) {
        // The time is saved before scheduleDaily runs, and that call receives only the activity,
        // no time.
        ReminderPrefs.saveReminderTime(settings,
                new TimeOfDay(settings.timePicker.getCurrentHour(),
                        settings.timePicker.getCurrentMinute()));
        TaskAlarmScheduler.scheduleDaily(settings);
        settings.finishWithResult();
    }

    /**
     * Always reports RESULT_OK, saved or not, so a caller that refreshes on OK also refreshes
     * after a cancel or a back press.
     */
    final void finishWithResult() {
        Intent intent = new Intent(this, this.getClass());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.task_reminder_settings;
    }

    /**
     * Back goes through finishWithResult, so leaving with back does not save the picked time.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.record_status)).setVisibility(View.GONE);
        MiscUtils.setupTitleBar(this, R.id.reminder_title, "Tasks reminder time");
        timePicker = (TimePicker) findViewById(R.id.task_time);
        // The picker starts at the stored reminder time as ReminderPrefs returns it.
        TimeOfDay timeOfDay = ReminderPrefs.loadReminderTime(this);
        timePicker.setCurrentHour(timeOfDay.getHour());
        timePicker.setCurrentMinute(timeOfDay.getMinute());
        ((Button) findViewById(R.id.save_btn)).setOnClickListener(new TaskReminderSaveListener(this));
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new TaskReminderCancelListener(this));
    }
}
