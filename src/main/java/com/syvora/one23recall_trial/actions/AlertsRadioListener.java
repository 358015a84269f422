/*
 * Enables both time pickers of the AlertsSettings screen when the clicked radio button has id 1,
 * and disables them for any other id, so the pickers follow the chosen option.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;
import android.widget.RadioButton;

final class AlertsRadioListener implements View.OnClickListener {

    private final RadioButton button;
    final AlertsSettings settings;

    AlertsRadioListener(AlertsSettings settings, RadioButton button) {
        this.settings = settings;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // Both pickers use the same test, so they are always enabled or disabled together.
        this.settings.fromTimePicker.setEnabled(this.button.getId() == 1);
        this.settings.toTimePicker.setEnabled(this.button.getId() == 1);
    }
}
