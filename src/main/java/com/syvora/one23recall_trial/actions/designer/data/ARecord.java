/*
 * Contract for a parcelable record: its id, form id and tag id, creation time as a raw value and
 * as text, a dirty flag, and a display value found through an ItemValueSource.
 */
package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcelable;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;

public interface ARecord extends Parcelable {
	
	public long getId();
	
	public String findValue(ItemValueSource menu);

	public void setTagId(long tagId);

	public long getFormId();
	
	public long getCreated();

	public long getTagId();
	
	public boolean isDirty();
	
	public String getCreatedText();
}
