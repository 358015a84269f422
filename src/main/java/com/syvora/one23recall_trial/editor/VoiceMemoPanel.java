/*
 * Runs a standalone voice memo section: the title bar's plus or delete action goes to a
 * VoiceMemoToggleListener that records or clears, and the voice button, shown only when a voice
 * note exists, plays it through VoiceMemoClickListener. Recording starts an external activity
 * whose result returns to the note with request code 1106. refresh has to run after each change to
 * the voice note so the plus, delete and button states match it.
 */
package com.syvora.one23recall_trial.editor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.ANote;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

/**
 * Note field for a voice memo: records, plays back or clears it.
 */
public final class VoiceMemoPanel extends NoteField implements OnCompletionListener
{
	public Button voiceButton;

	public ProgressDialog playerDialog;

	public VoiceMemoPanel(ANote parentNote, String title)
	{
		super(parentNote, title);
		voiceButton = (Button) note.findViewById(R.id.voice_memo_btn);

		voiceButton.setOnClickListener(new VoiceMemoClickListener(this));
	}

	public final void startRecording()
	{
		try
		{
			Intent i = new Intent("android.provider.MediaStore.RECORD_SOUND");
			// If no activity handles the intent, the exception thrown is caught below and the user
			// sees a warning instead.
			note.startActivityForResult(i, 1106);
		}
		catch (Exception exc)
		{
            DebugLog.logError(getClass(), exc.getMessage());
            DialogUtils.showMessage(note, "WARNING Unable to record audio as this phone is using a media recorder that does not meet Android compliance standards");
		}
	}

	@Override
	public final void refresh()
	{
		// The title bar is set up again on every refresh, each time with a new toggle listener.
		View titleView = MiscUtils.setupTitleBar(note, R.id.memo_title, title, true, new VoiceMemoToggleListener(this));
		final View plus = titleView.findViewById(R.id.title_plus);
		final View delete = titleView.findViewById(R.id.title_delete);

		if (note.getItem().getVoiceNote() != null) {
            plus.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
			plus.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
		}

		// Voice memo

		if (note.getItem().getVoiceNote() != null) {
			voiceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_sound_32, 0, 0, 0);
		} else {
			voiceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_button_voice_to_sound, 0, 0, 0);
		}
		voiceButton.setText(note.getVoiceMemoLabel());
	}

	/**
	 * Called when playback ends; releases the player and closes the dialog stored by
	 * VoiceMemoClickListener.
	 */
	public final void onCompletion(MediaPlayer mp)
	{
		mp.release();
		playerDialog.cancel();
	}
}
