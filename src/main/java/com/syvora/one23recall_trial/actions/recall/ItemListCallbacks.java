package com.syvora.one23recall_trial.actions.recall;

/**
 * LoadItemsTask calls work on a background thread and onResult on the UI thread.
 */
public interface ItemListCallbacks {
	/**
	 * Work to do in the background
	 */
	void work();
	
	/**
	 * Called when the work is done, with an error message or null on success
	 */
	void onResult(String errorString);
}
