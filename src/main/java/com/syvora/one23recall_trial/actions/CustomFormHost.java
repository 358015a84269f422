package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;

/**
 * A screen showing a custom form. The form's fields ask it for the image gallery, a photo and
 * voice memos; the result goes back to the field.
 */
public interface CustomFormHost extends VoiceInputHost {

	public void setGalleryField(RecordDataSink field);
	
	public void takePhoto(RecordDataSink field);

	public void recordVoiceMemo(RecordDataSink field);

	void playVoiceMemo(byte[] memo);
	
}
