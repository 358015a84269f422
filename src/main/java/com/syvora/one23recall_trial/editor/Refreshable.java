/*
 * A single method that a control implements to redraw itself from the note's current item.
 */
package com.syvora.one23recall_trial.editor;

public interface Refreshable {

	public abstract void refresh();
}
