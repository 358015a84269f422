package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Read access to a named value with its size, bytes, timestamp and flags.
 */
public interface ItemValueSource {
	
	String getName();
	
	int getIconResId();
	
	byte[] getIcon();
	
	long getTimestamp();
	
	int getFormType();
	
	Class getClassForType(int mode);
}
