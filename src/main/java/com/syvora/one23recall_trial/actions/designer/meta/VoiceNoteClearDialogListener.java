/*
 * Clears a voice note when its dialog button is pressed. The stored value is dropped and the item
 * marked dirty. The clear button is hidden, and the voice button gets its icon on the left and its
 * text from property 3.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.DialogInterface;
import android.view.View;

import com.syvora.one23recall_trial.R;

final class VoiceNoteClearDialogListener implements DialogInterface.OnClickListener {
    VoiceNoteClearDialogListener(VoiceNoteItem this_) {
        item = this_;
    }

	final VoiceNoteItem item;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// These steps run before property 3 is parsed, so they still take effect if parseInt
		// throws NumberFormatException.
		item.beanValue = null;
		item.dirty = true;
		item.clearButton.setVisibility(View.GONE);
		// property 3 holds the label's string resource id
		int resId = Integer.parseInt(item.findProperty(3).getVal());
		item.voiceNoteButton
				.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_button_voice_to_sound, 0, 0, 0);
		// The text is set from the parsed resource id, so property 3 must name a valid string
		// resource.
		item.voiceNoteButton.setText(resId);
	}

}
