/*
 * Drives a note's memo section: a text field loaded from the item, a speak button, a voice memo
 * button that records when the item has no voice note and plays it otherwise, and a clear button.
 * The constructor wires the listeners and, when the layout has a text field, enables speech only
 * if some installed activity handles the speech-recognition intent. refresh redraws the title bar,
 * line limit and voice buttons from the item; onCompletion ends playback started by
 * VoiceRecordListener.
 */
package com.syvora.one23recall_trial.editor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.ANote;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.List;

/**
 * Note field holding a text memo, with optional speech input, and a voice memo
 * that can be recorded, played back or cleared.
 */
public final class TextNotePanel extends NoteField implements OnCompletionListener, TextWatcher
{
	public EditText textNote;

	public Button speakButton;

	public ProgressDialog playerDialog;
	/**
	 * The value -1 means no limit; refresh applies the value only when it is above zero.
	 */
	public int maxLines = -1;

	public boolean voiceHidden = false;

	public Button voiceMemoButton;

	public ImageButton clearVoiceButton;

	public TextNotePanel(ANote parentNote, String title)
	{
		super(parentNote, title);

		clearVoiceButton = (ImageButton) note.findViewById(R.id.fi_clear_voice_note_btn);
		clearVoiceButton.setOnClickListener(new ClearVoiceListener(this));

		voiceMemoButton = (Button) note.findViewById(R.id.voice_memo_btn);
		voiceMemoButton.setOnClickListener(new VoiceRecordListener(this));

		textNote = (EditText) note.findViewById(R.id.text_note);

		// Without a text field the constructor stops here and speakButton stays null, which
		// afterTextChanged checks for.
		if (textNote == null)
		{
			return;
		}
		textNote.setText(note.getItem().getTextNote());
		textNote.addTextChangedListener(this);

		speakButton = (Button) note.findViewById(R.id.item_text_note_speak_btn);

		// are there any applications that can do
		// voice recognition - if not, disable buttons
		PackageManager pm = note.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (textNote != null) {
			// With no speech recognizer installed the button is disabled, gets no listener and
			// keeps its layout label.
			if (activities.size() == 0)
			{
				speakButton.setEnabled(false);
			}
			else
			{
				speakButton.setOnClickListener(new SpeakListener(this));
				speakButton.setText(buildSpeakLabel());
			}
		}

	}

	private String buildSpeakLabel()
	{
		// A leading space pads the label; the add wording is used while the field is empty and the
		// append wording once it has text.
		return " " + (textNote.getText() == null || textNote.getText().length() == 0 ? note.getString(R.string.add_to_memo) : note.getString(R.string.append_to_memo));
	}

	/**
	 * Returns the text field, or null when the layout has none.
	 */
	public final EditText getTextNote()
	{
		return textNote;
	}

	public final void limitLines(int maxLines)
	{
		// the requested count is ignored; the field is always limited to four lines
		this.maxLines = 4;
	}

	public final void afterTextChanged(Editable s)
	{
		// The label is rebuilt on each edit so it switches between add and append as the field
		// empties or fills.
		if (speakButton != null && speakButton.isEnabled())
		{
			speakButton.setText(buildSpeakLabel());
		}
		note.getItem().setModified(true);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void refresh()
	{
		MiscUtils.setupTitleBar(note, R.id.memo_title, title, true, null);
		if (maxLines > 0 && textNote != null)
		{
			textNote.setLines(maxLines);
		}

		// Voice memo

		if (note.getItem().getVoiceNote() != null) {
			voiceMemoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_sound_32, 0, 0, 0);
			clearVoiceButton.setVisibility(View.VISIBLE);
		} else {
			voiceMemoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_button_voice_to_sound, 0, 0, 0);
			clearVoiceButton.setVisibility(View.GONE);
		}
		voiceMemoButton.setText(note.getVoiceMemoLabel());
		// voiceHidden hides only the voice memo button; the clear button still follows whether a
		// voice note exists.
		voiceMemoButton.setVisibility(voiceHidden ? View.GONE : View.VISIBLE);
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public final String getNoteText()
	{
		return (textNote != null ? textNote.getText().toString() : null);
	}

	public final void onCompletion(MediaPlayer mp)
	{
		// The dialog cancelled is the one VoiceRecordListener stored from playVoiceMemo.
		mp.release();
		playerDialog.cancel();
	}
	
}
