/*
 * Starts photo capture for the section's note.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.actions.capture.Place;

final class PhotoAddClickListener implements View.OnClickListener {
        final PhotoSection section;

        PhotoAddClickListener(final PhotoSection section) {
            this.section = section;
        }

        @Override
        public final void onClick(final View v) {
            ((Place)this.section.note).capturePhoto();
        }
    }
