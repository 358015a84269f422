package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * Read access to a named value with its icon, timestamp and form type.
 */
public interface ItemValueSource {
	
	String getName();
	
	int getIconResId();
	
	byte[] getIcon();
	
	long getTimestamp();
	
	int getFormType();
	
	Class getClassForType(int mode);
}
