/*
 * Click handler for a TextNotePanel's voice memo button: records a voice memo when the item has
 * none, otherwise plays the existing one.
 */
package com.syvora.one23recall_trial.editor;

import android.content.Intent;
import android.view.View;

import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

final class VoiceRecordListener implements View.OnClickListener {
    final TextNotePanel panel;

    VoiceRecordListener(TextNotePanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        if (panel.note.getItem().getVoiceNote() == null)
        {
            try
            {
                Intent i = new Intent("android.provider.MediaStore.RECORD_SOUND");
                // Request code 1106 tags the result the note receives; a missing recorder activity
                // throws and is caught below with a warning.
                panel.note.startActivityForResult(i, 1106);
            }
            catch (Exception exc)
            {
                DebugLog.logError(panel.getClass(), exc.getMessage());
                DialogUtils.showMessage(panel.note, "WARNING Unable to record audio as this phone is using a media recorder that does not meet Android compliance standards");
            }
        }
        else
        {
            try
            {
                // The returned dialog is stored so the panel's onCompletion can cancel it when
                // playback ends.
                panel.playerDialog = MiscUtils.playVoiceMemo(panel.note, panel.note.getItem().getVoiceNote(), panel);
            }
            catch (Exception ex)
            {
                DialogUtils.showMessage(panel.note, "Can't play file : " + ex.getMessage());
            }
        }
    }
}
