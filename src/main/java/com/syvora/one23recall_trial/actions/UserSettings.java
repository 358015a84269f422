/*
 * Settings screen that Startup opens for a result. It binds the three home-screen flag checkboxes,
 * builds the unit-system radio group and wires buttons for menu buttons, the task reminder and
 * alert quiet hours. updateSummaries rewrites the reminder and alert text on create and whenever a
 * sub-screen returns OK. Leaving with back always returns RESULT_OK.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ConfigFlags;
import com.syvora.one23recall_trial.util.AlertPrefsLoader;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.ReminderPrefs;
import com.syvora.one23recall_trial.util.ReminderSettings;
import com.syvora.one23recall_trial.util.TimeOfDay;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

public class UserSettings extends ProtoActivity {

    RadioGroup unitsGroup;
    CheckBox activeAlertsBox;
    CheckBox tasksTodoBox;
    CheckBox missedAlertsBox;

    /**
     * Shows stored times in 12-hour form: hours above 12 lose 12, and hours from 12 up get PM, so
     * 13:05 reads "1:05PM", 12:30 reads "12:30PM" and 0:05 reads "0:05AM".
     */
    private void updateSummaries() {
        TimeOfDay tod = ReminderPrefs.loadReminderTime(this);
        TextView summary = (TextView) findViewById(R.id.reminder_summary);
        int hour = tod.getHour();
        DebugLog.logVerbose(getClass(), "Hour " + hour);
        summary.setText(String.format("%s:%02d%s", ((hour > 12) ? hour - 12 : hour), tod.getMinute(),
                hour >= 12 ? "PM" : "AM"));
        ReminderSettings alerts = AlertPrefsLoader.loadAlerts(this);
        summary = (TextView) findViewById(R.id.alert_summary);
        // When alerts are set to always, the default text stays; otherwise the from and to times
        // get the same 12-hour formatting, so 22:00 to 7:30 reads "between 10:00PM and 7:30AM".
        String alertText = "Always raise alerts";
        if (!alerts.isAlways()) {
            int from = alerts.getFromHour();
            int to = alerts.getToHour();
            alertText = String.format("Do not raise alerts \nbetween %s:%02d%s and %s:%02d%s",
                    (from > 12) ? from - 12 : from, alerts.getFromMinute(), from >= 12 ? "PM" : "AM", (to > 12) ? to - 12
                            : to, alerts.getToMinute(), to >= 12 ? "PM" : "AM");
        }
        summary.setText(alertText);
    }

    /**
     * The intent only names this class; the RESULT_OK it carries is what makes Startup rebuild its
     * buttons.
     */
    final void finishWithResult() {
        Intent intent = new Intent(this, this.getClass());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a sub-screen rereads both summaries from preferences; the request
        // code is not checked.
        if (resultCode == RESULT_OK) {
            updateSummaries();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiscUtils.setupTitleBar(this, R.id.home_menu_title, "Home menu buttons", false, null);
        Button button = (Button) findViewById(R.id.manage_btns_btn);
        button.setOnClickListener(new EditMenuClickListener(this));
        MiscUtils.setupTitleBar(this, R.id.home_toolbar_title, "Home toolbar buttons", true, null);
        activeAlertsBox = (CheckBox) findViewById(R.id.showActiveAlertsBtn);
        // Each checkbox starts from its ConfigFlags value and gets its own toggle listener.
        activeAlertsBox.setChecked(ConfigFlags.isActiveAlertsShown(this));
        activeAlertsBox.setOnClickListener(new ActiveAlertsToggleListener(this));
        tasksTodoBox = (CheckBox) findViewById(R.id.showTasksTodoBtn);
        tasksTodoBox.setChecked(ConfigFlags.isTasksTodoShown(this));
        tasksTodoBox.setOnClickListener(new TasksTodoToggleListener(this));
        missedAlertsBox = (CheckBox) findViewById(R.id.showMissedAlertsBtn);
        missedAlertsBox.setChecked(ConfigFlags.isMissedAlertsShown(this));
        missedAlertsBox.setOnClickListener(new MissedAlertsToggleListener(this));
        MiscUtils.setupTitleBar(this, R.id.units_title, "Units of measurement", true, null);
        this.unitsGroup = (RadioGroup) findViewById(R.id.units);
        // The two radio buttons get ids 0 and 1 and their names from UnitSystemPrefs.unitNames, so
        // check() below selects by the stored unit system used as an id, and only a value of 0 or
        // 1 matches a button.
        for (int i = 0; i < 2; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(i);
            rb.setText(UnitSystemPrefs.unitNames[i] + "   ");
            rb.setOnClickListener(new UnitSystemSelectListener(this));
            this.unitsGroup.addView(rb);
        }
        this.unitsGroup.check(UnitSystemPrefs.getUnitSystem(this));

        MiscUtils.setupTitleBar(this, R.id.reminder_title, "Tasks reminder time", true, null);
        button = (Button) findViewById(R.id.manage_reminder_btn);
        button.setOnClickListener(new TaskRemindersClickListener(this));

        MiscUtils.setupTitleBar(this, R.id.alerts_title, "Events and Medications alerts", true, null);
        button = (Button) findViewById(R.id.manage_alerts_btn);
        button.setOnClickListener(new AlertsSettingsClickListener(this));

        button = (Button) findViewById(R.id.done_btn);
        UserSettingsDoneListener l = new UserSettingsDoneListener(this);
        button.setOnClickListener(l);

        // Fills both summaries once all views are bound.
        updateSummaries();
    }
}
