/*
 * Base for editor fields: stores the note and the title, and adds itself to the note's controls
 * list on construction.
 */
package com.syvora.one23recall_trial.editor;

import com.syvora.one23recall_trial.actions.capture.ANote;

public abstract class NoteField implements Refreshable {
	public ANote note;
	public String title;

	public NoteField(ANote note, String title){
		this.note = note;
		this.title = title;
		
		note.getControls().add(this);
	}
}
