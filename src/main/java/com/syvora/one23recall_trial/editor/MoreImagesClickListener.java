/*
 * Opens the ImageGalery screen in edit mode for the note's current item.
 */
package com.syvora.one23recall_trial.editor;

import android.content.Intent;
import android.view.View;

import com.syvora.one23recall_trial.actions.ImageGalery;

final class MoreImagesClickListener implements View.OnClickListener {
        final PhotoSection section;

        MoreImagesClickListener(final PhotoSection section) {
            this.section = section;
        }

        @Override
        public final void onClick(final View v) {
            final Intent intent = new Intent(section.note, ImageGalery.class);
            intent.putExtra("com.syvora.one23recall.ITEM", section.note.getItem());
            intent.putExtra("mode", "edit");
            // The result comes back to the note's activity under request code 11008.
            section.note.startActivityForResult(intent, 11008);
        }
    }
