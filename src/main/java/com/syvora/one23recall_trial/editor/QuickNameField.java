/*
 * Binds the quick note's name input: its hint comes from the note's name label, typing marks the
 * item modified, and the speech button hands the input to the note through QuickVoiceListener.
 * getName turns an empty entry into null, and refresh loads the stored name without leaving the
 * item marked modified.
 */
package com.syvora.one23recall_trial.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;

/**
 * Name field of a quick note, with a speech input button.
 */
public final class QuickNameField extends NoteField implements TextWatcher
{
	EditText nameInput;

    private ImageButton voiceButton;

    public QuickNameField(QuickNote parentNote, String title)
	{
		// The title argument is not passed on; the base field gets null.
		super(parentNote, null);
		nameInput = (EditText) note.findViewById(R.id.item_name_input);
		nameInput.setHint(note.getNameLabel());
		nameInput.addTextChangedListener(this);
        voiceButton = (ImageButton) note.findViewById(R.id.fi_voice_btn);
        voiceButton.setOnClickListener(new QuickVoiceListener(this));
    }

	public final String getName()
	{
		String itemName = nameInput.getText().toString();
		// An empty entry becomes null, so callers get no name rather than an empty string.
		if (itemName == null || itemName.length() == 0) {
			itemName = null;
		}
		return itemName;
	}

	public final void afterTextChanged(Editable s)
	{
		note.getItem().setModified(true);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void refresh()
	{
		// setText fires afterTextChanged, so the modified flag is put back afterwards: showing the
		// stored name is no edit.
		boolean modified = note.getItem().isModified();
		nameInput.setText(note.getItem().getName());
		note.getItem().setModified(modified);
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

}
