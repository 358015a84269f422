package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;

/**
 * A screen showing a custom form. Its fields ask it to take a photo or to record or play a voice
 * memo, and name the field that waits for the image gallery's result; results go to that field.
 */
public interface CustomFormHost extends VoiceInputHost {

	public void setGalleryField(RecordDataSink field);
	
	public void takePhoto(RecordDataSink field);

	public void recordVoiceMemo(RecordDataSink field);

	void playVoiceMemo(byte[] memo);
	
}
