/*
 * Binds an activity's voice memo button to an item. The constructor finds the button and attaches
 * a click listener that starts playback. refreshLabel enables the button and sets its text
 * according to whether the item has a voice note, and onCompletion ends playback. The activity,
 * item and dialog fields are package-visible because the click listener reads and writes them.
 */
package com.syvora.one23recall_trial.ui.item;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;

public final class VoiceMemoController implements MediaPlayer.OnCompletionListener {
	Activity activity;
	Item item;
	private String label;
	ProgressDialog progressDialog;
	private Button button;

	public VoiceMemoController(final Activity activity, final Item item,
			final String label) {
		super();
		this.activity = activity;
		this.item = item;
		this.label = label;

		// The button is looked up once, so the activity's content view must already be set.
		button = (Button) this.activity.findViewById(R.id.voice_memo_btn);
		button.setOnClickListener(new VoiceMemoClickListener(this));
	}

	public final Button getButton() {
		return button;
	}

	/**
	 * A null voice note disables the button and picks the no_voice_memo text. Otherwise the
	 * play_voice_memo text is used. Either text is followed by a space and the label, and the
	 * whole string gets a leading space.
	 */
	public final void refreshLabel() {
		button.setEnabled(item.getVoiceNote() != null);

		String s = activity.getString(R.string.play_voice_memo) + " " + label;

		if (item.getVoiceNote() == null) {
			s = activity.getString(R.string.no_voice_memo) + " " + label;
		}
		button.setText(" " + s);
	}

	/**
	 * Called when the player finishes. It releases the player and cancels the dialog that the
	 * click listener stored, so that dialog has to be set by then.
	 */
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		mediaPlayer.release();
		progressDialog.cancel();
		progressDialog = null;
	}
}
