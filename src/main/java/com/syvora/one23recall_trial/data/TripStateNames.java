/*
 * Lists five trip state display names, from Not started at index 0 to Completed at 4.
 */
package com.syvora.one23recall_trial.data;

public interface TripStateNames
{
	String[] names = { "Not started", "Running", "Paused", "Resumed", "Completed"};
}
