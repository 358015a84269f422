/*
 * Lets the user choose between always raising alerts and muting them during a daily time window.
 * onCreate shows the stored choice from AlertPrefsLoader in two time pickers and a two-button
 * radio group that it builds at runtime. The save listener calls saveSettings, which writes the
 * mode and the four time values to the "alerts_prefs" preferences and closes the screen. The
 * picker and group fields are set in onCreate and read later by saveSettings and the listeners, so
 * they exist only after onCreate has run.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.AlertPrefsLoader;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.ReminderSettings;

public class AlertsSettings extends ProtoActivity {
    TimePicker fromTimePicker;
    TimePicker toTimePicker;
    RadioGroup alertModeGroup;

    /**
     * Always reports RESULT_OK with an empty intent, both after a save and on back, so the caller
     * cannot tell from the result whether anything was stored.
     */
    final void returnResult() {
        Intent i = new Intent(this, getClass());
        setResult(RESULT_OK, i);
        finish();
    }

    // Stores the chosen alert mode and silent period, then closes the screen.
    static void saveSettings(AlertsSettings settings) {
        // onCreate gives the radio buttons ids 0 and 1, so id 0 means "always". If no button is
        // checked, getCheckedRadioButtonId returns -1, which is stored as not always.
        ReminderSettings alerts = new ReminderSettings(settings.alertModeGroup.getCheckedRadioButtonId() == 0,
                settings.fromTimePicker.getCurrentHour(), settings.fromTimePicker.getCurrentMinute(),
                settings.toTimePicker.getCurrentHour(), settings.toTimePicker.getCurrentMinute());
        SharedPreferences.Editor editor = settings.getSharedPreferences("alerts_prefs", MODE_PRIVATE).edit();
        editor.putBoolean("always", alerts.isAlways());
        editor.putInt("from_hour", alerts.getFromHour());
        editor.putInt("from_min", alerts.getFromMinute());
        editor.putInt("to_hour", alerts.getToHour());
        editor.putInt("to_min", alerts.getToMinute());
        // commit writes synchronously, so the values are stored before returnResult finishes the
        // activity.
        editor.commit();
        settings.returnResult();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.alerts_settings;
    }

    @Override
    public void onBackPressed() {
        // Back leaves without saving, yet still returns RESULT_OK through returnResult.
        returnResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.record_status)).setVisibility(View.GONE);
        MiscUtils.setupTitleBar(this,
                R.id.alerts_title, "Events and Medications alerts");

        ReminderSettings alerts = AlertPrefsLoader.loadAlerts(this);

        fromTimePicker = (TimePicker) findViewById(R.id.silent_time_from);
        // Both pickers start disabled when the stored mode is "always", because the time window
        // only matters in the muted mode.
        fromTimePicker.setEnabled(!alerts.isAlways());
        fromTimePicker.setCurrentHour(alerts.getFromHour());
        fromTimePicker.setCurrentMinute(alerts.getFromMinute());

        toTimePicker = (TimePicker) findViewById(R.id.silent_time_to);
        toTimePicker.setEnabled(!alerts.isAlways());
        toTimePicker.setCurrentHour(alerts.getToHour());
        toTimePicker.setCurrentMinute(alerts.getToMinute());

        alertModeGroup = (RadioGroup) findViewById(R.id.alerts);
        // Builds exactly two buttons and sets their ids by hand to 0 ("always") and 1 (muted
        // window). saveSettings and the check call below depend on these ids.
        for (int i = 0; i < 2; i++) {
            RadioButton modeButton = new RadioButton(this);
            modeButton.setOnClickListener(new AlertsRadioListener(this, modeButton));
            modeButton.setId(i);
            if (i == 0) {
                modeButton.setText("Always raise alerts");
            } else {
                modeButton.setText("Do not raise alerts from time:");
            }
            alertModeGroup.addView(modeButton);
        }
        // Selects the stored mode, for example id 1 when isAlways() is false.
        alertModeGroup.check(alerts.isAlways() ? 0 : 1);

        ((Button) findViewById(R.id.save_btn)).setOnClickListener(new AlertsSettingsSaveListener(this));

        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new AlertsSettingsCancelListener(this));
    }
}
