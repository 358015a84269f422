/*
 * Form item of type 12 that keeps a recorded voice note as bytes in beanValue. Properties 3, 4 and
 * 5 hold the label string resource ids for record, play and no note; each is stored as a string
 * and parsed back to an int before setText. addNewField shows a disabled record button. bindView
 * shows a play or "no note" label and enables the button only when audio exists. bindEdit always
 * enables the button, labels it record or play, and shows a clear button only when audio exists.
 * recordOrPlay sends the item to the CustomFormHost to record, or sends the bytes to play.
 * setAudio stores new bytes, sets dirty and switches the labels to play.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.CustomFormHost;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

/**
 * Form item that records and plays back a voice note.
 */
public class VoiceNoteItem extends FormItem {

	ImageButton clearButton;
	Button voiceNoteButton;
	
	public VoiceNoteItem() {
		super();
		typeId = 12;
		// Property ids 1, 3, 4 and 5 are added before the findProperty calls below, which look up
		// ids 3 to 5.
		props.add(new ItemProperty(1));
		props.add(new ItemProperty(3));
		props.add(new ItemProperty(4));
		props.add(new ItemProperty(5));
		// button labels, stored as string resource ids
		findProperty(3).setVal(String.valueOf(R.string.record_voice_memo));
		findProperty(4).setVal(String.valueOf(R.string.play_voice_memo));
		findProperty(5).setVal(String.valueOf(R.string.no_voice_memo));
	}

	// records a new voice note if there is none yet, otherwise plays the existing one
	static void recordOrPlay(VoiceNoteItem item, Context context) {
		// A null beanValue means no recording yet. The context must implement CustomFormHost, or
		// the cast throws ClassCastException.
		if (item.beanValue == null) {
			((CustomFormHost) context).recordVoiceMemo(item);
		} else {
			((CustomFormHost) context).playVoiceMemo((byte[]) item.beanValue);
		}
	}

	// asks the user to confirm clearing the voice note
	static void confirmClear(VoiceNoteItem item, Context context) {
		// The note is cleared only through VoiceNoteClearDialogListener after the user confirms.
		DialogUtils.showYesNoDialog(context, R.string.confirm_clear_voice_memo, new VoiceNoteClearDialogListener(item));
	}

	@Override
	public final void addNewField(Context context, LinearLayout layout) {
		// The base addNewField runs first, then the voice memo widget is added.
		super.addNewField(context, layout);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View widgetView = inflater.inflate(R.layout.fi_voice_memo, null);
	
	    layout.addView(widgetView);
	    
		bindTitle(context, widgetView, null);

	    voiceNoteButton = (Button) widgetView.findViewById(R.id.fi_voice_note_btn);
	    // The record label id from property 3, parsed back from its string form.
	    int textResId = Integer.parseInt(findProperty(3).getVal());

	    voiceNoteButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_button_voice_to_sound, 0, 0, 0);
	    voiceNoteButton.setText(textResId);
	    voiceNoteButton.setEnabled(false);
	}
	
	@Override
	public final void bindView(Context context, LinearLayout layout, Object newBean) {
		super.bindView(context, layout, newBean);

		// initialize new state
		this.beanValue = ((RecordItem) newBean).getBlobData();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View widgetView = inflater.inflate(R.layout.fi_voice_memo, null);
	
	    layout.addView(widgetView);
	    
		bindTitle(context, widgetView, null);

	    voiceNoteButton = (Button) widgetView.findViewById(R.id.fi_voice_note_btn);
		int playResId;
		// Without audio the label comes from property 5 and the button is disabled; with audio it
		// comes from property 4 and clicking can play it.
		if (beanValue == null) {
			playResId = Integer.parseInt(findProperty(5).getVal());
			voiceNoteButton.setEnabled(false);
		} else {
			playResId = Integer.parseInt(findProperty(4).getVal());
			voiceNoteButton.setEnabled(true);
		}
		voiceNoteButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_play_sound_32, 0, 0, 0);
		voiceNoteButton.setText(playResId);
	    
	    // The listener is attached even when the button is disabled; a disabled view does not
	    // deliver clicks.
	    voiceNoteButton.setOnClickListener(new VoiceNoteRecordClickListener(this, context));

	}

	@Override
	public final void setAudio(byte[] audioBytes) {
		DebugLog.logVerbose(getClass(), "Bytes set!");
		// initialize new state
		this.beanValue = audioBytes;
		// flag the data as updated
		dirty = true;
		
		// clearButton is assigned only in bindEdit, so this line relies on bindEdit having run on
		// this item.
		clearButton.setVisibility(View.VISIBLE);

		// Switches the label to play now that bytes exist, matching the state bindEdit shows for a
		// stored note.
		int playResId = Integer.parseInt(findProperty(4).getVal());
		voiceNoteButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_play_sound_32, 0, 0, 0);
		voiceNoteButton.setText(playResId);
	}

	@Override
	public final void bindEdit(Context context, LinearLayout layout, Object newBean) {
		super.bindEdit(context, layout, newBean);

		// initialize new state
		this.beanValue = ((RecordItem) newBean).getBlobData();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View widgetView = inflater.inflate(R.layout.fi_voice_memo, null);
	
	    layout.addView(widgetView);
	    
		bindTitle(context, widgetView, null);

	    voiceNoteButton = (Button) widgetView.findViewById(R.id.fi_voice_note_btn);
		// Always enabled in edit mode, so the user can either record a new note or play the
		// existing one.
		voiceNoteButton.setEnabled(true);
		int res;
		if (beanValue == null) {
			res = Integer.parseInt(findProperty(3).getVal());
			voiceNoteButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_button_voice_to_sound, 0, 0, 0);
		} else {
			res = Integer.parseInt(findProperty(4).getVal());
			voiceNoteButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_play_sound_32, 0, 0, 0);
		}
		
	    voiceNoteButton.setText(res);
	    
	    voiceNoteButton.setOnClickListener(new VoiceNoteRecordClickListener(this, context));

	    // show the clear button only if there's a recording
	    clearButton = (ImageButton) widgetView.findViewById(R.id.fi_clear_voice_note_btn);
	    // Hidden when there is no audio, since there is nothing to clear.
	    if (beanValue == null) {
	    	clearButton.setVisibility(View.GONE);
	    } else {
	    	clearButton.setVisibility(View.VISIBLE);
	    }
	    clearButton.setOnClickListener(new VoiceNoteClearClickListener(this, context));
	}

	@Override
	public final boolean isEmpty() {
		// Only a null beanValue counts as empty; a zero-length byte array counts as present.
		return beanValue == null;
	}

	@Override
	public final int getTypeId() {
		// Returns the constant 12; ItemFactory maps 12 to this class.
		return 12;
	}

	@Override
	public String toString() {
		return "VoiceNoteItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}


}
