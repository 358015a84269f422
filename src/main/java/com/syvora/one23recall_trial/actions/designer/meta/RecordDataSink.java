package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Receives data as one or two byte arrays.
 */
public interface RecordDataSink {
	void setBytesPair(byte[] audio, byte[] pic); 
	/**
	 * VoiceNoteItem overrides setBytes2 to receive the recorded audio.
	 */
	void setBytes2(byte[] images);
}
