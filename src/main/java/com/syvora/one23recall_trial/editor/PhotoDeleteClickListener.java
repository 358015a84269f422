/*
 * Asks for a yes or no confirmation before the main image is deleted.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;

import com.syvora.one23recall_trial.util.DialogUtils;

final class PhotoDeleteClickListener implements View.OnClickListener {
        final PhotoSection section;

        PhotoDeleteClickListener(final PhotoSection section) {
            this.section = section;
        }

        @Override
        public final void onClick(final View v) {
            DialogUtils.showYesNoDialog(section.note, "Delete this image?", new DeleteImageConfirmListener(section));
        }
    }
