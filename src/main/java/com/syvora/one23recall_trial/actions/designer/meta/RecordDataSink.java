package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Receives data as one or two byte arrays.
 */
public interface RecordDataSink {
	void setImage(byte[] image, byte[] thumbnail); 
	/**
	 * VoiceNoteItem overrides setAudio to receive the recorded audio.
	 */
	void setAudio(byte[] audio);
}
