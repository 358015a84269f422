/*
 * Adds no members, so it behaves exactly like its superclass ViewEvent.
 */
package com.syvora.one23recall_trial.actions.recall;

public class ViewMedication extends ViewEvent {
}
