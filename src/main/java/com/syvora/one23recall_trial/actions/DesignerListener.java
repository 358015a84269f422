package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;

/**
 * Receives designer element add, change and remove events, plus raw byte data.
 */
public interface DesignerListener extends VoiceInputHost {

	public void onElementAdded(RecordDataSink element);
	
	public void onElementChanged(RecordDataSink element);

	public void onElementRemoved(RecordDataSink element);

	void onDataReceived(byte[] extra);
	
}
