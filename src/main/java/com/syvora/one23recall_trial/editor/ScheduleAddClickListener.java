/*
 * Starts creating a new event for the schedule section.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

final class ScheduleAddClickListener implements View.OnClickListener {
        final ScheduleSection section;

        ScheduleAddClickListener(final ScheduleSection section) {
            this.section = section;
        }

        @Override
        public final void onClick(final View v) {
            // Passing null tells editEvent to open the editor without an existing event.
            this.section.editEvent(null);
        }
    }
